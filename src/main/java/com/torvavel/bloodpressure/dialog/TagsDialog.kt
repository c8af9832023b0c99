/*
 * Shows a tag picker laid out in a wrapping flexbox list, with each tag marked as selected or not.
 * Callers set allTags and selectedTags before the view is created, because onViewCreated reads
 * them once to build the adapter data. Item taps, the save button and updates posted on the
 * "pre_tags_change" bus key are each handled by a helper object that is given this dialog.
 */
package com.torvavel.bloodpressure.dialog

import android.os.Bundle
import android.view.View
import app.brinera.click.FragmentClickHandler
import app.brinera.click.TagItemListener
import app.brinera.click.TagListObserver
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.FlexTagAdapter
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.DialogTagsBinding
import com.torvavel.bloodpressure.datamodel.TagAdapterData
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jeremyliao.liveeventbus.LiveEventBus

class TagsDialog : BaseDialog<DialogTagsBinding>() {
    override fun getResId(): Int {
        return R.layout.dialog_tags
    }

    /**
     * Read only in onViewCreated, so it must be assigned before the dialog is shown.
     */
    var allTags: List<String> = ArrayList()
    var selectedTags: List<String> = ArrayList()
    lateinit var mAdapter: FlexTagAdapter

    var selectListener: TagSelectListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 构建 Adapter 的数据源
        val tagData = allTags.map { tag ->
            TagAdapterData(tag, selectedTags.contains(tag))
        }
        mAdapter = FlexTagAdapter().apply {
            setTags(tagData, requireContext())
            tagSelectListener = TagItemListener(this@TagsDialog)
        }

        // 设置 FlexboxLayoutManager
        val layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.STRETCH
            // The layout is requested again only when the alignment actually changes.
            if (justifyContent != JustifyContent.FLEX_START) {
                justifyContent = JustifyContent.FLEX_START
                requestLayout()
            }
        }
        binding.rvTag.apply {
            this.layoutManager = layoutManager
            adapter = mAdapter
        }

        binding.imgClose.setOnClickListener(OnClickDispatcher(this, 10))
        binding.btnSave.setOnClickListener(FragmentClickHandler(this, FragmentClickHandler.TYPE_TAG_SAVE))

        // Bound to this dialog's lifecycle, so events stop arriving once it is destroyed.
        LiveEventBus.get<List<String>>("pre_tags_change")
            .observe(this, TagListObserver(this))
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface TagSelectListener {
        fun onSelectionChanged(selected: List<String>)
    }


}
