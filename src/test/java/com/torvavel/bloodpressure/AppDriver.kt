package com.torvavel.bloodpressure

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.core.os.LocaleListCompat
import androidx.room.RoomDatabase
import app.ads.InterstitialAdManager as AdmobInterstitial
import app.ads.NativeAdManager as AdmobNative
import app.analytics.RemoteConfigHelper
import app.notification.OutsideNotifier
import com.airbnb.lottie.LottieTask
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.torvavel.bloodpressure.datamodel.AdResultData
import com.torvavel.bloodpressure.depository.AlarmDataBase
import com.torvavel.bloodpressure.depository.BiEventDataBase
import com.torvavel.bloodpressure.depository.HeartDataBase
import com.torvavel.bloodpressure.depository.RecordDataBase
import com.torvavel.bloodpressure.dialog.GrantDialog
import com.torvavel.bloodpressure.fragment.InfoFragment
import com.torvavel.bloodpressure.notify.ResidentService
import galdelia.attribution.GaldeliaTracker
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
    var rxClock = TestScheduler()
        private set

    /**
     * Runs the app's Rx timers (computation and io schedulers) on a fresh [rxClock] (no timer of an earlier test
     * left on it); undo with RxJavaPlugins.reset().
     */
    fun useRxClock() {
        rxClock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { rxClock }
        RxJavaPlugins.setIoSchedulerHandler { rxClock }
    }

    /**
     * Sets back the static state that outlives a test's app (Kotlin objects, companions, the Room singletons, the
     * event bus that earlier tests' screens still observe), as on a fresh install. Each test calls it first.
     */
    fun reset() {
        ActivityLifecycleHandler.isInForeground = false
        ActivityLifecycleHandler.residentStarted = false
        ActivityLifecycleHandler.adFlowActive = false
        ActivityLifecycleHandler.startedActivityCount = 0
        ActivityLifecycleHandler.firstStart = true
        OutsideNotifier.healthTabFirst = false
        RemoteConfigHelper.remoteConfig = null
        AdResultData.articleTips = null
        AdResultData.healthTips = null
        AdResultData.maxControl = null
        AdResultData.mobileAdId = null
        AdResultData.adControlSwitch = null
        AdResultData.alarmTip = null
        AdResultData.luckControl = null
        AdResultData.luckUrl = null
        GrantDialog.instance = null
        InfoFragment.instance = null
        GaldeliaTracker.lastAttemptTime = 0L
        AdmobInterstitial.instances.clear()
        AdmobInterstitial.instance = null
        AdmobNative.instances.clear()
        AdmobNative.currentInstance = null
        InterstitialAd.failLoads = false
        for (db in listOf(RecordDataBase::class.java, HeartDataBase::class.java, AlarmDataBase::class.java, BiEventDataBase::class.java)) {
            db.getDeclaredField("instance").apply { isAccessible = true }.run { (get(null) as RoomDatabase?)?.close(); set(null, null) }
        }
        ResidentService::class.java.getDeclaredField("notification").apply { isAccessible = true }.set(null, null)
        (LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(LiveEventBusCore.get()) as MutableMap<*, *>).clear()
        // FileProvider caches its roots per authority, i.e. an earlier test's cache folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /** Runs the main looper for the given time, in steps, so that timers and animations move on. */
    fun idle(millis: Long, step: Long = 100) {
        var left = millis
        while (left > 0) {
            // the looper first, so that the Rx timers due now see what the looper has done by now; then what the
            // timers posted to the looper
            ShadowLooper.idleMainLooper(minOf(step, left), TimeUnit.MILLISECONDS)
            rxClock.advanceTimeBy(minOf(step, left), TimeUnit.MILLISECONDS)
            ShadowLooper.idleMainLooper()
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
