/*
 * Rebuilds the tags dialog's adapter rows each time the observed tag list changes.
 */
package app.brinera.click

import androidx.lifecycle.Observer
import com.torvavel.bloodpressure.datamodel.TagAdapterData
import com.torvavel.bloodpressure.dialog.TagsDialog

/**
 * Rebuilds the dialog's tag list, marking the tags that are already selected.
 */
class TagListObserver(val dialog: TagsDialog) : Observer<List<String>> {
    override fun onChanged(tags: List<String>) {
        dialog.allTags = tags
        val tagAdapterData: MutableList<TagAdapterData> = mutableListOf()
        // Each tag is compared with every selected tag, so the work grows as tags times
        // selections. Selected names missing from the list are ignored, and a repeated tag gives
        // repeated rows.
        for (tag in dialog.allTags) {
            val data = TagAdapterData(tag, false)
            for (selectedTag in dialog.selectedTags) {
                if (tag == selectedTag) {
                    data.isSelect = true
                }
            }
            tagAdapterData.add(data)
        }
        // requireContext throws if the dialog is no longer attached when the list changes.
        dialog.mAdapter.setTags(tagAdapterData, dialog.requireContext())
    }
}
