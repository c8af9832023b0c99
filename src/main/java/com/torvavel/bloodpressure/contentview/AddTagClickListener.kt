/*
 * Each click opens a new AddTagDialog in the activity's supportFragmentManager under the tag
 * add_tag, with its listener set to a TagEditorActivity.TagAddListener that wraps the given
 * adapter.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import com.torvavel.bloodpressure.adapter.FlexEditorAdapter
import com.torvavel.bloodpressure.dialog.AddTagDialog

class AddTagClickListener(val adapter: FlexEditorAdapter, val activity: TagEditorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val tagAddListener = TagEditorActivity.TagAddListener(adapter)
        val dialog = AddTagDialog()
        dialog.listener = tagAddListener
        dialog.show(activity.supportFragmentManager, "add_tag")
    }
}
