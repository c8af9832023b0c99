/*
 * A Runnable that opens the editor for the given type, unless the activity's adClosed flag is
 * already set.
 */
package com.torvavel.bloodpressure.contentview

class AlarmRecordDelayedTask(
    val activity: AlarmRecordActivity,
    val type: String
) : Runnable {
    override fun run() {
        if (!activity.adClosed) {
            activity.openEditor(type)
        }
    }
}
