package com.torvavel.bloodpressure.ads

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.contentview.HistoryActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.fragment.InfoFragment
import com.torvavel.bloodpressure.fragment.TrackerFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    // the Rx timers of the ad gates run on this clock, moved on together with the main looper
    private val rxClock = TestScheduler()

    private fun idle(millis: Long) {
        for (t in 0 until millis step 100) {
            rxClock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            AppDriver.idle(100)
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { rxClock }
        // the ad managers are cached in companion objects across tests
        app.ads.InterstitialAdManager.instances.clear()
        app.ads.InterstitialAdManager.instance = null
        app.ads.NativeAdManager.instances.clear()
        app.ads.NativeAdManager.currentInstance = null
        InfoFragment.instance = null
        InterstitialAd.failLoads = false
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        MMKV.defaultMMKV().putBoolean("context_show_guide_mask", true)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        InterstitialAd.failLoads = false
    }

    private fun launchMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        while (AppDriver.nextStarted() != null) Unit
        return main
    }

    private fun tapHistory(main: MainActivity) {
        main.binding.layoutTitleBar.imgSetting.performClick()
    }

    @Test
    fun historyIconShowsTheDueInterstitialThenOpensHistory() {
        val main = launchMain()
        tapHistory(main)
        assertEquals(View.VISIBLE, main.binding.loadingView.visibility)
        idle(1000)
        // the stand-in's ad was shown (its show time is stored) and dismissed: history opens once
        assertTrue(MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L) > 0L)
        val next = AppDriver.nextStarted()
        assertEquals(HistoryActivity::class.java.name, next?.component?.className)
        assertEquals(View.GONE, main.binding.loadingView.visibility)
        idle(6000)
        assertNull(AppDriver.nextStarted())
        assertTrue(AppDriver.launch(next!!).get() is HistoryActivity)
    }

    @Test
    fun historyIconOpensHistoryAfterTheFallbackWhenTheAdFailsToLoad() {
        InterstitialAd.failLoads = true
        val main = launchMain()
        tapHistory(main)
        idle(4900)
        assertNull(AppDriver.nextStarted())
        idle(200)
        assertEquals(HistoryActivity::class.java.name, AppDriver.nextStarted()?.component?.className)
        assertEquals(0L, MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L))
        assertEquals(View.GONE, main.binding.loadingView.visibility)
        idle(6000)
        assertNull(AppDriver.nextStarted())
    }

    @Test
    fun trackerTabNativeSlotHoldsTheLoadedAd() {
        val main = launchMain()
        val tracker = main.supportFragmentManager.fragments.filterIsInstance<TrackerFragment>().first()
        val adView = findNativeAdView(tracker.mBinding.llContain)
        assertNotNull(adView)
        assertNotNull(adView!!.nativeAd)
    }

    private fun findNativeAdView(view: View): NativeAdView? {
        if (view is NativeAdView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findNativeAdView(view.getChildAt(i))?.let { return it }
        return null
    }
}
