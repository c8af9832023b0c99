/*
 * Robolectric tests cover the article list on the info tab, the article screen's back behaviour, a
 * pushed article handed on by the main screen, related articles on the heart result, and the promo
 * icons with their time gate. Before each test, AppDriver.reset and useRxClock run and the
 * guide-mask flag is written. tearDown clears the Rx hooks so later tests get default schedulers.
 * Screens are launched through AppDriver. The screen a tap or launch starts is fetched with follow
 * or nextStarted and checked through its visible texts.
 */
package com.torvavel.bloodpressure.info

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdHelper
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.ArticleDetailActivity
import com.torvavel.bloodpressure.contentview.HeartRecordActivity
import com.torvavel.bloodpressure.contentview.InfoActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.datamodel.AdResultData
import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate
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

@RunWith(RobolectricTestRunner::class)
class InfoTest {
    /**
     * Both are getters, read again on each access, so every test sees the application that
     * AppDriver holds after its reset.
     */
    private val app get() = AppDriver.app
    /**
     * Mode 0 is Context.MODE_PRIVATE; the tests write their flags, ad settings and ids into this
     * one preferences file.
     */
    private val prefs get() = app.getSharedPreferences("mmkv_default", 0)

    @Before
    fun reset() {
        AppDriver.reset()
        // the ad gates' Rx timers run on the test clock
        AppDriver.useRxClock()
        // commit writes at once, so the flag is set before any activity of the test is created.
        prefs.edit().putBoolean("context_show_guide_mask", true).commit()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * The extra picks the starting tab; the tests use 2 for the info tab and 1 for the heart tab.
     */
    private fun mainOnTab(tab: Int): Activity =
        AppDriver.launch(Intent(app, MainActivity::class.java).putExtra("context_trans_tab", tab)).get()

    /**
     * A RecyclerView only binds holders for laid-out positions, so it scrolls and then idles to
     * let layout run; the !! fails the test if the row is still unbound.
     */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        AppDriver.idle(100)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun infoTabListsArticlesAndOpensTheTappedOne() {
        val main = mainOnTab(2)
        val rv = main.findViewById<RecyclerView>(R.id.rv_bp)
        // title_1 to title_9 are looked up by name, so titles[i] holds the (i+1)th article's
        // title.
        val titles = (1..9).map { app.getString(app.resources.getIdentifier("title_$it", "string", app.packageName)) }
        // 9 articles plus 1 ad row give 10 items.
        assertEquals(10, rv.adapter!!.itemCount)
        // the native-ad row sits at index 3, between the third and the fourth article
        assertTrue(row(rv, 3).findViewById<View>(R.id.ll_contain) != null)
        // Because the ad takes index 3, adapter position 4 holds titles[3]; single() also checks
        // that each article row shows exactly one text.
        assertEquals(titles[2], AppDriver.texts(row(rv, 2)).single())
        assertEquals(titles[3], AppDriver.texts(row(rv, 4)).single())

        // Row 1 is the second article, so the detail must show titles[1] and its body string
        // context_2.
        row(rv, 1).performClick()
        val detail = AppDriver.follow()!!
        assertTrue(detail is ArticleDetailActivity)
        val shown = AppDriver.texts(detail)
        assertTrue(shown.contains(titles[1]))
        assertTrue(shown.contains(app.getString(R.string.context_2)))
    }

    @Test
    fun leavingTheArticleReturnsWhereItCameFrom() {
        // an interstitial was "just shown": back leaves without one
        prefs.edit().putLong("ad_inters_interval_time", Long.MAX_VALUE).commit()
        val article = Intent(app, ArticleDetailActivity::class.java)
            .putExtra("bundle_article_data", com.torvavel.bloodpressure.datamodel.Articles.getAllArticles(app)[0])
        // opened over the main screen: back only closes it
        val overMain = AppDriver.launch(article).get()
        // Marking it as not the task root makes it look as if another screen lies beneath; back
        // then starts nothing (nextStarted is null).
        shadowOf(overMain).setIsTaskRoot(false)
        overMain.onBackPressed()
        AppDriver.idle(500)
        assertTrue(overMain.isFinishing)
        assertNull(AppDriver.nextStarted())
        // the task's only screen: back opens the main screen
        val alone = AppDriver.launch(article).get()
        alone.onBackPressed()
        AppDriver.idle(500)
        assertTrue(alone.isFinishing)
        assertEquals(MainActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
    }

    @Test
    fun pushedArticleIsPassedOnByTheMainScreen() {
        val data = ArtiNotifyDate("Salt and blood pressure", "Less salt lowers blood pressure.")
        // The main screen is not inspected; follow returns the activity it started for the extra.
        AppDriver.launch(Intent(app, MainActivity::class.java).putExtra("bundle_info_data", data))
        val info = AppDriver.follow()!!
        assertTrue(info is InfoActivity)
        val shown = AppDriver.texts(info)
        assertTrue(shown.contains(data.title))
        assertTrue(shown.contains(data.content))
    }

    @Test
    fun heartResultRelatedArticleOpensTheDetail() {
        val result = AppDriver.launch(Intent(app, HeartRecordActivity::class.java).putExtra("bundle_heart_rate", 72)).get()
        val rv = result.findViewById<RecyclerView>(R.id.rv_article)
        val item = row(rv, 0)
        // The related row's only text is its title, and the opened detail must show that same
        // text.
        val title = AppDriver.texts(item).single()
        item.performClick()
        val detail = AppDriver.follow()!!
        assertTrue(detail is ArticleDetailActivity)
        assertTrue(AppDriver.texts(detail).contains(title))
    }

    @Test
    fun promoIconsOpenTheirPositionsUrls() {
        // With the switch on and a wait of 0, the icons may show at once, as the loop below
        // expects.
        AdResultData.luckControl = AdResultData.LuckControl(luck_switch_o = true, luck_time_o = 0)
        // The second URL holds a {gaid} placeholder; the id stored next replaces it, giving
        // h?id=g-123.
        AdResultData.luckUrl = AdResultData.LuckUrl("https://p.example/t", "https://p.example/h?id={gaid}", "https://p.example/i")
        prefs.edit().putString("bi_key_gaid", "g-123").commit()
        // the heart tab; the tracker and info pages next to it are made too
        val main = mainOnTab(1) as FragmentActivity
        val expected = listOf("https://p.example/t", "https://p.example/h?id=g-123", "https://p.example/i")
        // Tags f0 to f2 are the ones ViewPager2's FragmentStateAdapter gives its pages. Each
        // page's icon must be visible and open its own URL, in the same order as luckUrl.
        for (page in 0..2) {
            val icon = main.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById<View>(R.id.enter_fun)
            assertEquals(View.VISIBLE, icon.visibility)
            icon.performClick()
            AppDriver.idle(200)
            // nextStartedActivity takes the intent off the queue, so each pass sees only its own
            // click.
            val sent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, sent.action)
            assertEquals(expected[page], sent.dataString)
        }
    }

    @Test
    fun promoTimeFollowsTheInstallsOwnSwitchAndMinutes() {
        // Stores an install time the given number of minutes before now.
        val installedAt = { minutesAgo: Long ->
            prefs.edit().putLong("context_install_time", System.currentTimeMillis() - minutesAgo * 60_000).commit()
        }
        AdResultData.luckControl = AdResultData.LuckControl(luck_switch_o = true, luck_switch_p = false, luck_time_o = 60, luck_time_p = 0)
        // 30 minutes is below luck_time_o = 60, so false; at 61 minutes it turns true.
        installedAt(30)
        assertFalse(AdHelper.isLuckTimeReached())
        installedAt(61)
        assertTrue(AdHelper.isLuckTimeReached())
        // a paid install goes by the paid switch
        prefs.edit().putString("ad_network", "facebook").commit()
        // With ad_network set, luck_switch_p = false gives false even though 61 minutes have
        // passed.
        assertFalse(AdHelper.isLuckTimeReached())
        AdResultData.luckControl = AdResultData.LuckControl(luck_switch_p = true, luck_time_p = 120)
        // The paid switch is on, but 61 minutes is less than luck_time_p = 120.
        assertFalse(AdHelper.isLuckTimeReached())
        // a negative time switches it off
        AdResultData.luckControl = AdResultData.LuckControl(luck_switch_p = true, luck_time_p = -1)
        assertFalse(AdHelper.isLuckTimeReached())
    }
}
