/*
 * Rx Action that, when run, posts DelayedNavigationTask with argument 1 to the main thread after
 * 300 ms.
 */
package com.torvavel.bloodpressure.contentview

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Action as MainThreadTask

class HistoryDelayedRunnable(
    private val activity: HistoryActivity
) : MainThreadTask {

    override fun run() {
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedNavigationTask(activity, 1),
            300L
        )
    }
}
