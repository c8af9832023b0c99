/*
 * Click handler for the record editor whose behaviour is fixed by action. With 0 it opens a
 * TagsDialog loaded with the current and saved tags, and RecordEditorTagsListener receives the
 * picks. Any other value opens a DeleteDialog wired to RecordDeleteListener, but only when an
 * existing record is being edited.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.dialog.TagsDialog
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

class NoteClickListener(
    val activity: RecordEditorActivity,
    // 0: 标签选择 1: 删除
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Falls back to an empty list when the view model or its labels value is null.
                val selectedTags = activity.trackerViewModel?.labelsLiveData?.value ?: ArrayList()
                val tagsJson = MMKV.defaultMMKV()!!.getString("context_tracker_pre_tags", null)
                // Saved tags are parsed as a JSON list from MMKV key context_tracker_pre_tags, and
                // a missing key gives an empty list.
                val allTags = if ((tagsJson != null)) Gson().fromJson(
                    tagsJson, List::class.java
                ) as MutableList<String> else ArrayList()
                val tagListener = RecordEditorTagsListener(activity)
                val tagsDialog = TagsDialog()
                tagsDialog.selectedTags = selectedTags
                tagsDialog.allTags = allTags
                tagsDialog.selectListener = tagListener
                tagsDialog.show(activity.getSupportFragmentManager(), "tags dialog")
            }

            else -> {
                if (activity.record != null) {
                    val listener = RecordDeleteListener(activity)
                    val deleteDialog = DeleteDialog()
                    deleteDialog.listener = listener
                    deleteDialog.show(activity.getSupportFragmentManager(), "dialog_delete")
                }
            }
        }
    }
}
