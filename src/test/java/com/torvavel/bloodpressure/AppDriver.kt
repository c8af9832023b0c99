package com.torvavel.bloodpressure

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.widget.TextView
import com.airbnb.lottie.LottieTask
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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

    init {
        // Lottie loads its animations on a thread of its own; the looper's clock here runs ahead of it, so they are
        // loaded in the calling thread (as if the screen had waited for them).
        LottieTask.EXECUTOR = java.util.concurrent.Executor { it.run() }
    }

    /**
     * Robolectric's window manager does not mark windows visible: views see window visibility GONE, so drawables
     * such as a Lottie animation stay paused and its end never comes. When set, [launch] tells each activity's
     * window that it is visible, as the system does for a shown activity (views then draw, too). Set it back to
     * false after the test: that hides those windows again, else they go on drawing into the next test.
     */
    var windowsVisible = false
        set(value) {
            field = value
            if (!value) {
                shownWindows.forEach { it.dispatchAppVisibility(false) }
                shownWindows.clear()
                ShadowLooper.idleMainLooper()
            }
        }
    private val shownWindows = ArrayList<ViewRootImpl>()

    /** The clock of the Rx timers once [useRxClock] is on; [idle] moves it on with the main looper. */
    val rxClock = TestScheduler()

    /** Runs the app's Rx timers (computation and io schedulers) on [rxClock]; undo with RxJavaPlugins.reset(). */
    fun useRxClock() {
        RxJavaPlugins.setComputationSchedulerHandler { rxClock }
        RxJavaPlugins.setIoSchedulerHandler { rxClock }
    }

    /** Runs the main looper for the given time, in steps, so that timers and animations move on. */
    fun idle(millis: Long, step: Long = 100) {
        var left = millis
        while (left > 0) {
            rxClock.advanceTimeBy(minOf(step, left), TimeUnit.MILLISECONDS)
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
        val controller = Robolectric.buildActivity(cls, intent).setup()
        if (windowsVisible) {
            (controller.get().window.decorView.parent as? ViewRootImpl)?.let { it.dispatchAppVisibility(true); shownWindows.add(it) }
            ShadowLooper.idleMainLooper()
        }
        return controller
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
