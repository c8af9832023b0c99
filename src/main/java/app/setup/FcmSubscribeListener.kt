package app.setup

import app.analytics.EventLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * One shared implementation of several callback interfaces; [mode] selects
 * which target each callback forwards to.
 */
class FcmSubscribeListener(
    val mode: Int
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // The event is logged only on success, and a failed task produces no log.
        if (task.isSuccessful) {
            EventLogger.log("fcm_subscribe_success")
        }
    }
}
