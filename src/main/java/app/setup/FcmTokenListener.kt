package app.setup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Listener of the FCM registration token request made at start-up (kind 13). The app sends the
 * token nowhere; it is only read.
 */
class FcmTokenListener(val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result.toString()
        }
    }
}
