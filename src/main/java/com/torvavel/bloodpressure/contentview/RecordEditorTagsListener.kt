/*
 * Forwards each TagsDialog selection to trackerViewModel's labels. Nothing happens while
 * trackerViewModel is null.
 */
package com.torvavel.bloodpressure.contentview

import com.torvavel.bloodpressure.dialog.TagsDialog

class RecordEditorTagsListener(
    private val activity: RecordEditorActivity
) : TagsDialog.TagSelectListener {

    override fun onSelectionChanged(tagList: List<String>) {
        activity.trackerViewModel?.labels?.value = tagList
    }
}
