package app.brinera.click

import com.torvavel.bloodpressure.adapter.FlexTagAdapter
import com.torvavel.bloodpressure.dialog.TagsDialog

/**
 * Keeps the tags dialog's selection in step with the toggled chips; the save button hands it on.
 */
class TagItemListener(val dialog: TagsDialog) : FlexTagAdapter.TagSelectListener {
    override fun onTagsSelected(tags: ArrayList<String>) {
        dialog.selectedTags = tags
    }
}
