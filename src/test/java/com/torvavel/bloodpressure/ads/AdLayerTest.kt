/*
 * Drives the interstitial gate and the native and banner slots through real activities under
 * Robolectric, checking how long a navigation waits behind an ad, when the loading view shows and
 * hides, and that each navigation starts only once. setUp resets AppDriver and hands Rx timers to
 * the test clock, so nothing gated runs until AppDriver.idle moves time on. tearDown undoes that
 * hook. The stored long "ad_inters_interval_time" is the state the tests read and set: zero makes
 * an interstitial due, and a value above zero records that one was shown. InterstitialAd.failLoads
 * makes loads fail, which sends a flow down its fallback path.
 */
package com.torvavel.bloodpressure.ads

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.analytics.RemoteConfigHelper
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.contentview.GuideActivity
import com.torvavel.bloodpressure.contentview.HistoryActivity
import com.torvavel.bloodpressure.contentview.LangSettingActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.torvavel.bloodpressure.fragment.HeartFragment
import com.torvavel.bloodpressure.fragment.TrackerFragment
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    @Before
    fun setUp() {
        // Runs first, so every test starts from AppDriver's cleared state before the Rx clock is
        // installed and activities are built.
        AppDriver.reset()
        // the Rx timers of the ad gates run on the test clock, moved on together with the main looper
        AppDriver.useRxClock()
        // The permission is granted before any activity is built, so each test already holds it.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Stored before any screen is created, so every launch in these tests reads the same
        // value.
        MMKV.defaultMMKV().putBoolean("context_show_guide_mask", true)
    }

    @After
    fun tearDown() {
        // RxJavaPlugins.reset() drops the scheduler hooks that useRxClock installed, so later test
        // classes get the default Rx schedulers again.
        RxJavaPlugins.reset()
    }

    /**
     * setup() takes the activity through create, start and resume. idle(500) lets the launch
     * settle. The loop then drains every start request queued so far, so later nextStarted calls
     * see only what a tap causes.
     */
    private fun launchMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppDriver.idle(500)
        while (AppDriver.nextStarted() != null) Unit
        return main
    }

    /**
     * In these tests the history entry is reached through imgSetting in the title bar.
     */
    private fun tapHistory(main: MainActivity) {
        main.binding.layoutTitleBar.imgSetting.performClick()
    }

    @Test
    fun historyIconShowsTheDueInterstitialThenOpensHistory() {
        val main = launchMain()
        tapHistory(main)
        // Right after the tap the loading view is up and history has not started yet: the
        // navigation is held by the gate.
        assertEquals(View.VISIBLE, main.binding.loadingView.visibility)
        // One test-clock second is enough for the ad to load, show and be dismissed.
        AppDriver.idle(1000)
        // the stand-in's ad was shown (its show time is stored) and dismissed: history opens once
        assertTrue(MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L) > 0L)
        val next = AppDriver.nextStarted()
        assertEquals(HistoryActivity::class.java.name, next?.component?.className)
        assertEquals(View.GONE, main.binding.loadingView.visibility)
        // 6 s passes the 5 s fallback, so a second start of history would surface here.
        AppDriver.idle(6000)
        assertNull(AppDriver.nextStarted())
        // history's native slot gets the ad of the shared AdMob manager that the main screen preloaded
        val history = AppDriver.launch(next!!).get() as HistoryActivity
        assertNotNull(findView<NativeAdView>(history.binding.llContain)?.nativeAd)
    }

    @Test
    fun historyIconWithoutAnAdOpensHistoryAtOnceInsideTheIntervalElseAfterTheFallback() {
        // Set before launchMain, so the main screen's preload fails as well as the load at the
        // tap.
        InterstitialAd.failLoads = true
        val main = launchMain()
        // an interstitial shown a moment ago: no gate
        MMKV.defaultMMKV().putLong("ad_inters_interval_time", System.currentTimeMillis())
        tapHistory(main)
        // Inside the interval the start request is already queued without any idle, and the
        // loading view never stays up.
        assertEquals(HistoryActivity::class.java.name, AppDriver.nextStarted()?.component?.className)
        assertEquals(View.GONE, main.binding.loadingView.visibility)
        // due, but the load failed: the 5 s fallback opens history, once
        MMKV.defaultMMKV().putLong("ad_inters_interval_time", 0L)
        tapHistory(main)
        // Worked timing: at 4900 ms nothing has started. At 5100 ms history has started, so the
        // fallback fires between the two.
        AppDriver.idle(4900)
        assertNull(AppDriver.nextStarted())
        AppDriver.idle(200)
        assertEquals(HistoryActivity::class.java.name, AppDriver.nextStarted()?.component?.className)
        // The stored time stays zero because the fallback path shows no ad.
        assertEquals(0L, MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L))
        assertEquals(View.GONE, main.binding.loadingView.visibility)
        // Another 6 s shows that the fallback starts history only once.
        AppDriver.idle(6000)
        assertNull(AppDriver.nextStarted())
    }

    @Test
    fun recordEditorDiscardShowsTheDueInterstitialThenCloses() {
        val editor = Robolectric.buildActivity(RecordEditorActivity::class.java).setup().get()
        // Back on the editor asks for confirmation in an AlertDialog, and its positive button
        // confirms the discard.
        editor.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The editor does not finish at the click itself: closing waits for the interstitial.
        assertFalse(editor.isFinishing)
        AppDriver.idle(1000)
        assertTrue(MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L) > 0L)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun recordEditorDestroyedWhileWaitingForTheAdNeitherClosesNorAsksForAReviewLater() {
        InterstitialAd.failLoads = true
        var reviews = 0
        // Counts every post on the review event bus key for the rest of the test.
        LiveEventBus.get<Any>("event_review_show").observeForever { reviews++ }
        val editor = Robolectric.buildActivity(RecordEditorActivity::class.java).setup()
        editor.get().onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After 100 ms the failed load is still waiting on its fallback when the activity is
        // destroyed.
        AppDriver.idle(100)
        editor.pause().stop().destroy()
        // 6 s passes the 5 s fallback, so a review request posted by it would have been counted.
        AppDriver.idle(6000)
        assertEquals(0, reviews)
    }

    @Test
    fun firstLanguageApplyShowsTheDueInterstitialThenOpensTheGuideOnce() {
        // The "bundle_is_start" extra set to true selects the first-run apply path that leads to
        // the guide.
        val intent = Intent(AppDriver.app, LangSettingActivity::class.java).putExtra("bundle_is_start", true)
        val lang = AppDriver.launch(intent).get() as LangSettingActivity
        lang.mBinding.btnApply.performClick()
        AppDriver.idle(1000)
        assertTrue(MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L) > 0L)
        assertTrue(lang.isFinishing)
        // The guide is the next start request after the ad closes, and the later 6 s idle shows
        // there is no second one.
        assertEquals(GuideActivity::class.java.name, AppDriver.nextStarted()?.component?.className)
        AppDriver.idle(6000)
        assertNull(AppDriver.nextStarted())
    }

    @Test
    fun mainScreenSlotsHoldTheLoadedAds() {
        val main = launchMain()
        val fragments = main.supportFragmentManager.fragments
        // the tracker and heart tabs' native slots (each tab loads through a helper of its own)
        val tracker = fragments.filterIsInstance<TrackerFragment>().first()
        assertNotNull(findView<NativeAdView>(tracker.mBinding.llContain)?.nativeAd)
        val heart = fragments.filterIsInstance<HeartFragment>().first()
        assertNotNull(findView<NativeAdView>(heart.mBinding.llContain)?.nativeAd)
        // the home banner bar holds a loaded banner of the configured unit
        val banner = findView<AdView>(main.binding.bannerManager)
        // The banner's unit id must equal banner_id from RemoteConfigHelper's mobile ad ids.
        assertEquals(RemoteConfigHelper.getMobileAdId().banner_id, banner?.adUnitId)
        assertTrue(main.binding.bannerManager.isLoaded)
    }

    /**
     * Takes the first view of type T in pre-order, root included, so an outer match wins over a
     * nested one.
     */
    private inline fun <reified T : View> findView(root: View): T? = allViews(root).filterIsInstance<T>().firstOrNull()

    /**
     * Builds a pre-order list of the whole subtree: the view itself, then each child's subtree in
     * index order.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
