/*
 * Copies each TagsDialog selection into the view model's recordStrings and the activity's
 * tagNames. Without a view model, only tagNames is updated.
 */
package com.torvavel.bloodpressure.contentview

import com.torvavel.bloodpressure.dialog.TagsDialog

class HeartRecordTagsListener(
    private val activity: HeartRecordActivity
) : TagsDialog.TagSelectListener {

    override fun onSelectionChanged(
        tagList: List<String>
    ) {
        activity.viewModel?.recordStrings?.value = tagList
        activity.tagNames = tagList
    }

}
