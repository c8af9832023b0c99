package app.util

import android.content.Intent
import com.torvavel.bloodpressure.contentview.MainActivity

/**
 * Deferred start of a screen by kind; kind 8 opens the Intent [intent] from the main screen [activity].
 */
class StartActivityTask(private val kind: Int, private val activity: Any?, private val intent: Any?) : Runnable {
    override fun run() {
        if (kind == 8) {
            (activity as MainActivity).startActivity(intent as Intent)
        }
    }
}
