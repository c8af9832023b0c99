/*
 * Each run posts a new AlarmRecordDelayedTask for the activity and type to the main looper,
 * delayed by 300 ms, so the task runs on the main thread whichever thread calls run.
 */
package com.torvavel.bloodpressure.contentview

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Action as MainThreadTask

class AlarmRecordDelayRunnable(val activity: AlarmRecordActivity, val type:String) : MainThreadTask {
    override fun run() {
        Handler(Looper.getMainLooper()).postDelayed({
            AlarmRecordDelayedTask(activity, type).run()
        }, 300)
    }
}
