package com.torvavel.bloodpressure.contentview

import android.content.DialogInterface

/**
 * The discard dialog's confirm button: leaves the new record's editor through its back handling.
 */
class DiscardClickListener(private val activity: RecordEditorActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.handleBackPressed()
    }
}
