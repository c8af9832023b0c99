/*
 * Action that, when run on any thread, posts a StartActivityTask with code 8 for the stored
 * activity and intent to the main looper, delayed 300 milliseconds.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Action as MainThreadTask

class DelayedIntentRunner(@JvmField val activity: MainActivity, @JvmField val intent: Intent) :
    MainThreadTask {
    override fun run() {
        Handler(
            Looper.getMainLooper()
        ).postDelayed(
            app.util.StartActivityTask(
                8, activity, intent
            ), 300
        )
    }
}
