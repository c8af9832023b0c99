/*
 * Lets the user edit the stored tag list: tags are read from MMKV as JSON and shown in a wrapping,
 * centred flexbox grid through FlexEditorAdapter. New tags from AddTagDialog are appended straight
 * into the adapter's list, and the save button hands that adapter to TagSaveClickListener.
 */
package com.torvavel.bloodpressure.contentview

import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.FlexEditorAdapter
import com.torvavel.bloodpressure.databinding.ActivityTabEditorBinding
import com.torvavel.bloodpressure.dialog.AddTagDialog
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * 标签编辑器： 编辑/添加标签
 */
class TagEditorActivity : BaseActivity<ActivityTabEditorBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_tab_editor

    override fun initView() {

        binding.run {
            layoutTitleBar.tvTitle.text = getString(R.string.title_edit)
            layoutTitleBar.imgBack.setImageResource(R.mipmap.icon_nav_cancel)


            // Flexbox wrapping setup. Centring is set and relaid out only when it differs,
            // avoiding an extra layout pass.
            val flexboxLayoutManager = FlexboxLayoutManager(this@TagEditorActivity)
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.alignItems = AlignItems.STRETCH
            // centred rows, relayout only when it changes
            if (flexboxLayoutManager.justifyContent != JustifyContent.CENTER) {
                flexboxLayoutManager.justifyContent = JustifyContent.CENTER
                flexboxLayoutManager.requestLayout()
            }
            flexBox.layoutManager = flexboxLayoutManager

            // A missing key gives an empty list; otherwise Gson parses the stored JSON into the
            // list that the adapter then edits in place.
            val preTagsJson = MMKV.defaultMMKV().getString("context_tracker_pre_tags", null)
            val tagList = if (preTagsJson != null)Gson().fromJson(preTagsJson, MutableList::class.java) as MutableList<String> else mutableListOf<String>()
            val adapter = FlexEditorAdapter(tagList)
            flexBox.adapter = adapter

            btnSave.setOnClickListener(TagSaveClickListener(adapter, this@TagEditorActivity))

            binding.btnAdd.setOnClickListener {

                val addTagDialog = AddTagDialog()
                // Each click creates a fresh dialog, and every one is wired to append into the
                // same adapter.
                addTagDialog.listener = TagAddListener(adapter)
                addTagDialog.show(supportFragmentManager, "add_tag")
            }


        }
    }

    class TagAddListener(val adapter: FlexEditorAdapter) : AddTagDialog.TagAddListener {
        override fun onTagAdded(tag: String) {
            // New tags are appended at the end, so the inserted position is the new size minus
            // one: with three tags, the fourth lands at index 3. A tag already in the list is
            // added again, since this listener does no duplicate check.
            adapter.tags.let {
                it.add(tag)
                adapter.notifyItemInserted(it.size - 1)
            }
        }
    }
}
