package androidx.camera.video.internal.audio

import android.content.Intent
import com.torvavel.bloodpressure.contentview.MainActivity

/**
 * Deferred start of a screen by kind; kind 8 opens the Intent [b] from the main screen [a].
 */
class spKspPSPKSMuwV1Y_2(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        if (kind == 8) {
            (a as MainActivity).startActivity(b as Intent)
        }
    }
}
