package com.torvavel.bloodpressure

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Drives the app under Robolectric the way Android would: activities are created from the intents that the app
 * itself starts, and the main looper's clock is moved on.
 */
object AppDriver {
    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper for the given time, in steps, so that timers and animations move on. */
    fun idle(millis: Long, step: Long = 100) {
        var left = millis
        while (left > 0) {
            ShadowLooper.idleMainLooper(minOf(step, left), TimeUnit.MILLISECONDS)
            left -= step
        }
    }

    /** The next activity intent that the app started (intents without a component, e.g. permission requests, skipped). */
    fun nextStarted(): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component != null) return intent
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): ActivityController<Activity> {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Runs the clock until the app starts another activity (at most the given time) and launches it. */
    fun follow(maxMillis: Long = 30_000): Activity? {
        var waited = 0L
        while (waited <= maxMillis) {
            nextStarted()?.let { return launch(it).get() }
            idle(100)
            waited += 100
        }
        return null
    }

    /** The texts that the activity's window shows. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }
}
