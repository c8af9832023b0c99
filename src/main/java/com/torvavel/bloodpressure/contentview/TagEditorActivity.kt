package com.torvavel.bloodpressure.contentview

import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.FlexEditorAdapter
import com.torvavel.bloodpressure.databinding.ActivityTabEditorBinding
import com.torvavel.bloodpressure.dialog.AddTagDialog
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * 标签编辑器： 编辑/添加标签
 */
class TagEditorActivity : BaseActivity<ActivityTabEditorBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_tab_editor

    override fun initView() {

        binding.run {
            titleBar.tvTitle.text = getString(R.string.title_edit)
            titleBar.btnBack.setImageResource(R.mipmap.icon_nav_cancel)


            // Flexbox wrapping setup. Option 2 is set and relaid out only when it differs,
            // avoiding an extra layout pass.
            val flexboxLayoutManager = FlexboxLayoutManager(this@TagEditorActivity)
            flexboxLayoutManager.uw1UkW1UkWspKkW(1)
            flexboxLayoutManager.uw1UkWKMspKspKkW(4)
            // layout option 2, relayout only when it changes
            if (flexboxLayoutManager.QspKPKSMuwVo1YspK1Y != 2) {
                flexboxLayoutManager.QspKPKSMuwVo1YspK1Y = 2
                flexboxLayoutManager.requestLayout()
            }
            recyclerView.layoutManager = flexboxLayoutManager

            // Tags are stored as a JSON list under context_tracker_pre_tags. A missing key starts
            // an empty list.
            val preTagsJson = MMKV.defaultMMKV().getString("context_tracker_pre_tags", null)
            val tagList = if (preTagsJson != null)Gson().fromJson(preTagsJson, MutableList::class.java) as MutableList<String> else mutableListOf<String>()
            val adapter = FlexEditorAdapter(tagList)
            recyclerView.adapter = adapter

            // Save overwrites the whole stored list with the adapter's current tags. Leaving
            // without saving keeps the old list.
            btnSave.setOnClickListener {
                adapter.tags.let {
                    MMKV.defaultMMKV().run {
                        putString("context_tracker_pre_tags", Gson().toJson(it))
                    }
                }
                finish()
            }

            binding.btnAddTag.setOnClickListener {

                val addTagDialog = AddTagDialog.newInstance()
                addTagDialog.setTagAddListener(TagAddListener(adapter))
                addTagDialog.show(supportFragmentManager, "add_tag")
            }


        }
    }

    /**
     * Adds the dialog's tag to the end of the adapter list, so its position is the new size minus
     * one.
     */
    class TagAddListener(val adapter: FlexEditorAdapter) : AddTagDialog.OnTagAddListener {
        override fun onTagAdded(tag: String) {
            adapter.tags.let {
                it.add(tag)
                adapter.notifyItemChanged(it.size - 1)
            }
        }
    }
}
