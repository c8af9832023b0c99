/*
 * Ends the editor when the save wait fails, by finishing the activity and hiding the loading
 * dialog.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View

class ShowAdErrorHandler(private val activity: AlarmEditorActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.finish();
        activity.binding.dialogLoad.visibility = View.GONE
    }
}
