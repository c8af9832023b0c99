/*
 * Robolectric tests of the launch path: splash, language picker, guide and the main screen with
 * its four tabs, exit dialog, coach mark, title-bar buttons and the return from the background.
 * MMKV flags written before a launch skip or force each step. AppDriver starts activities, follows
 * the intent the app started next and lets time pass. setUp puts Rx on AppDriver's clock and marks
 * windows visible, and tearDown undoes both so that later test classes do not inherit them. The
 * qualifiers fix a 411×891 dp screen so that laid-out heights can be checked.
 */
package com.torvavel.bloodpressure.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.adapter.LangItemAdapter
import com.torvavel.bloodpressure.contentview.AlarmRecordActivity
import com.torvavel.bloodpressure.contentview.GuideActivity
import com.torvavel.bloodpressure.contentview.HeartMeasureActivity
import com.torvavel.bloodpressure.contentview.HistoryActivity
import com.torvavel.bloodpressure.contentview.LangSettingActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.torvavel.bloodpressure.contentview.StartActivity
import com.torvavel.bloodpressure.dialog.BackDialog
import com.torvavel.bloodpressure.dialog.GuideMaskDialog
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartFlowTest {
    private val kv get() = MMKV.defaultMMKV()
    /**
     * The titles of the main screen's tabs in tab order, checked against its visible texts.
     */
    private val tabs = listOf("Tracker", "Heart Rate", "Information", "Settings")

    @Before
    fun setUp() {
        AppDriver.reset()
        // Rx scheduling goes through AppDriver's clock; tearDown's RxJavaPlugins.reset clears it
        // again, since the hooks are static and would otherwise outlive this class.
        AppDriver.useRxClock()
        AppDriver.windowsVisible = true
        // Granted up front, so the notification permission is already held while the flows run.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        AppDriver.windowsVisible = false
    }

    /** Starts the app as the home screen does: the manifest's MAIN/LAUNCHER activity. */
    private fun launcher(): Activity =
        AppDriver.launch(AppDriver.app.packageManager.getLaunchIntentForPackage(AppDriver.app.packageName)!!).get()

    /**
     * The extras lambda is applied to the intent; by default it adds nothing.
     */
    private fun launchMain(extras: Intent.() -> Unit = {}): MainActivity =
        AppDriver.launch(Intent(AppDriver.app, MainActivity::class.java).apply(extras)).get() as MainActivity

    /**
     * Matches a row whose only text is the label. first() throws when no attached child matches,
     * so the row has to be laid out, which is why one test scrolls to the top before calling this.
     */
    private fun rowOf(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppDriver.texts(it) == listOf(text) }

    private inline fun <reified T> dialog(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Classes of the activities the app started in the given time. */
    private fun startedWithin(millis: Long): List<String?> {
        AppDriver.idle(millis)
        // generateSequence stops at the first null, so every queued start is drained, in the order
        // the starts were made.
        return generateSequence { AppDriver.nextStarted() }.map { it.component?.className }.toList()
    }

    @Test
    fun launcherReachesMainWithItsFourTabs() {
        // With both flags set, the splash skips the language and guide screens.
        kv.putBoolean("context_finish_language", true)
        kv.putBoolean("context_finish_guide", true)
        assertTrue(launcher() is StartActivity)
        val main = AppDriver.follow() as MainActivity
        val texts = AppDriver.texts(main)
        assertEquals("Tracker", texts.first())
        assertTrue(texts.containsAll(tabs))
        assertEquals(4, main.binding.viewPager.adapter!!.itemCount)
        // the tab bar and the page have room on the screen (the banner under them keeps to its height)
        assertTrue(main.binding.tabLayout.height > 0 && main.binding.viewPager.height > 0)
        assertTrue(texts.contains("Blood pressure chart"))
    }

    @Test
    fun firstStartGoesThroughLanguageAndGuideToMainInGermanAndLaterStartsGoStraightToMain() {
        // Nothing is stored yet, so the splash leads to the language screen.
        assertTrue(launcher() is StartActivity)
        val lang = AppDriver.follow() as LangSettingActivity
        assertTrue(AppDriver.texts(lang).containsAll(listOf("Language", "English", "Deutsch", "Apply")))
        assertEquals(16, lang.binding.rvLang.adapter!!.itemCount)
        rowOf(lang.binding.rvLang, "Deutsch").performClick()
        lang.binding.btnApply.performClick()

        val guide = AppDriver.follow() as GuideActivity
        val titles = listOf("Track your blood pressure", "Handy health tools", "Learn about your health")
        // Each Next press moves one page; the press on the third page leaves the guide for the
        // main screen.
        for (title in titles) {
            assertTrue(AppDriver.texts(guide).contains(title))
            guide.binding.btnNext.performClick()
        }
        assertTrue(AppDriver.follow() is MainActivity)
        // Applying Deutsch set the app-wide locales to "de".
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // The flags written during the first run now send the splash straight to the main screen.
        assertTrue(launcher() is StartActivity)
        assertTrue(AppDriver.follow() is MainActivity)
    }

    @Test
    fun backOnMainAsksWithTheExitDialog() {
        // The coach mark is marked as shown, so only the exit dialog appears.
        kv.putBoolean("context_show_guide_mask", true)
        val main = launchMain()
        main.onBackPressed()
        AppDriver.idle(100)
        val dialog = dialog<BackDialog>(main)!!
        assertTrue(AppDriver.texts(dialog.requireView()).containsAll(listOf("Exit", "Cancel")))
        // tvExit only closes the dialog: the task stays in front.
        dialog.binding.tvExit.performClick()
        AppDriver.idle(100)
        assertNull(dialog<BackDialog>(main))
        assertFalse(shadowOf(main).isTaskMovedToBack)

        main.onBackPressed()
        AppDriver.idle(100)
        (dialog<BackDialog>(main)!!).binding.btnAgree.performClick()
        // btnAgree sends the task to the back without finishing the activity.
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertFalse(main.isFinishing)
    }

    @Test
    fun coachMarkShowsOnceAndItsOkOpensTheRecordEditor() {
        // No coach-mark flag is set, so the mask shows on the first launch.
        val main = launchMain()
        val mask = dialog<GuideMaskDialog>(main)!!
        mask.binding.btnOk.performClick()
        assertEquals(RecordEditorActivity::class.java.name, AppDriver.nextStarted()?.component?.className)
        AppDriver.idle(100)
        assertNull(dialog<GuideMaskDialog>(main))

        // A second launch shows no mask.
        assertNull(dialog<GuideMaskDialog>(launchMain()))
    }

    @Test
    fun transTabPicksTheStartingTabAndMainOpensHistoryAlarmsAndPostedScreens() {
        kv.putBoolean("context_finish_language", true)
        kv.putBoolean("context_finish_guide", true)
        kv.putBoolean("context_show_guide_mask", true)
        // a notification opens the splash with the tab to show
        AppDriver.launch(Intent(AppDriver.app, StartActivity::class.java).putExtra("context_trans_tab", 1))
        // The tab extra of 1 selects the Heart Rate tab and its title.
        val main = AppDriver.follow() as MainActivity
        val bar = main.binding.layoutTitleBar
        assertEquals(1, main.binding.tabLayout.selectedTabPosition)
        assertEquals("Heart Rate", bar.tvTitle.text.toString())

        bar.imgAlarm.performClick()
        // The alarm button starts its screen with no wait.
        assertEquals(listOf(AlarmRecordActivity::class.java.name), startedWithin(100))
        // history goes through the interstitial gate (never shown before, so it is due)
        bar.imgSetting.performClick()
        // History waits behind the interstitial gate; 6000 ms of idle is enough for it to pass.
        assertEquals(listOf(HistoryActivity::class.java.name), startedWithin(6000))
        // An intent posted on this bus event is started by the main screen through the same gate.
        LiveEventBus.get<Any>("event_ad_show_main_inters").post(Intent(main, HeartMeasureActivity::class.java))
        assertEquals(listOf(HeartMeasureActivity::class.java.name), startedWithin(6000))

        // On the Information tab both title-bar buttons are hidden.
        main.binding.tabLayout.getTabAt(2)!!.select()
        AppDriver.idle(100)
        assertEquals("Information", bar.tvTitle.text.toString())
        assertEquals(View.GONE, bar.imgSetting.visibility)
        assertEquals(View.GONE, bar.imgAlarm.visibility)
    }

    @Test
    fun guideBackStopsAtTheFirstPageAndSkipFinishesTheGuide() {
        val guide = AppDriver.launch(Intent(AppDriver.app, GuideActivity::class.java)).get() as GuideActivity
        guide.binding.btnNext.performClick()
        assertTrue(AppDriver.texts(guide).contains("Handy health tools"))
        // Two Back presses from the second page: the second finds page 0 and leaves it there.
        guide.binding.btnBack.performClick()
        guide.binding.btnBack.performClick()
        assertEquals(0, guide.currentPage)
        assertTrue(AppDriver.texts(guide).contains("Track your blood pressure"))

        // Skip stores the finished flag, starts the main screen and finishes the guide.
        guide.binding.tvSkip.performClick()
        assertTrue(kv.getBoolean("context_finish_guide", false))
        assertEquals(listOf(MainActivity::class.java.name), startedWithin(100))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun languageScreenFromSettingsPreselectsTheCurrentLanguageAndAppliesTheTappedOne() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("zh-HK"))
        kv.putBoolean("context_finish_language", true)
        // an interstitial was shown a moment ago, so applying closes the screen at once
        kv.putLong("ad_inters_interval_time", System.currentTimeMillis())
        val lang = AppDriver.launch(Intent(AppDriver.app, LangSettingActivity::class.java)).get() as LangSettingActivity
        // zh-HK is preselected at position 14 in the list.
        assertEquals(14, (lang.binding.rvLang.adapter as LangItemAdapter).selectedPosition)

        // The list opened scrolled to the preselected row, so it is moved to the top before a row
        // is looked up.
        lang.binding.rvLang.scrollToPosition(0)
        AppDriver.idle(100)
        rowOf(lang.binding.rvLang, "Français").performClick()
        lang.binding.btnApply.performClick()
        assertTrue(lang.isFinishing)
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Besides finishing at once, the screen starts nothing even after 6000 ms.
        assertEquals(emptyList<String?>(), startedWithin(6000))
    }

    @Test
    @Config(qualifiers = "de-rDE-w411dp-h891dp")
    fun languageScreenPreselectsTheDeviceLanguageOfARegion() {
        val lang = AppDriver.launch(Intent(AppDriver.app, LangSettingActivity::class.java)).get() as LangSettingActivity
        // A device locale of de-DE preselects position 1 (Deutsch), so the region part is dropped.
        assertEquals(1, (lang.binding.rvLang.adapter as LangItemAdapter).selectedPosition)
    }

    @Test
    fun returningFromTheBackgroundShowsTheSplashAgain() {
        kv.putBoolean("context_show_guide_mask", true)
        val controller = AppDriver.launch(Intent(AppDriver.app, MainActivity::class.java))
        // Drains the starts of the first launch, so only the one made after the restart is read.
        startedWithin(100)
        controller.pause().stop()
        controller.restart().start().resume()
        val intent = AppDriver.nextStarted()!!
        assertEquals(StartActivity::class.java.name, intent.component?.className)
        // The splash is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
