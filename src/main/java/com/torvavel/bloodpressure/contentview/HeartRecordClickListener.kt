/*
 * Handles clicks on the heart record screen by opening one of two dialogs picked by action. The
 * tag branch gathers the view model's current selection and the tag list saved in MMKV, then hands
 * both to a TagsDialog along with a HeartRecordTagsListener before showing it.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import com.torvavel.bloodpressure.dialog.BaseDialog
import com.torvavel.bloodpressure.dialog.HeartEditDialog
import com.torvavel.bloodpressure.dialog.TagsDialog
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * action 0 opens the heart-type editor; every other value opens the tag picker.
 */
class HeartRecordClickListener(
    private val activity: HeartRecordActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val dialog: BaseDialog<*> = HeartEditDialog.newInstance("dialog_type_info")
                dialog.show(activity.supportFragmentManager, "dialog_heart_type")
            }

            else -> {
                // Falls back to an empty list when viewModel, recordStrings or its value is null.
                val selectedTags = activity.viewModel?.recordStrings?.value ?: ArrayList()
                val preTags = MMKV.defaultMMKV()
                    .getString("context_tracker_pre_tags", null)
                // Previously used tags are stored as a JSON array
                @Suppress("UNCHECKED_CAST")
                val savedTags = if (preTags != null) {
                    // Malformed JSON makes Gson throw here, and the cast is unchecked, so the
                    // element types are whatever Gson parsed.
                    Gson().fromJson(preTags, List::class.java) as MutableList<String>
                } else {
                    null
                }
                val allTags = savedTags ?: ArrayList()

                val listener = HeartRecordTagsListener(activity)
                val tagsDialog = TagsDialog()
                tagsDialog.selectedTags = selectedTags
                tagsDialog.allTags = allTags
                tagsDialog.selectListener = listener
                tagsDialog.show(activity.supportFragmentManager, "tags dialog")
            }
        }
    }
}
