package com.torvavel.bloodpressure.review

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.ReviewStartAdapter
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.torvavel.bloodpressure.dialog.ReviewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Review prompt (issue 14): after a saved record the main screen asks for a rating. */
@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    private val app get() = AppDriver.app
    private val prefs get() = app.getSharedPreferences("mmkv_default", 0)
    private lateinit var mainCtl: ActivityController<*>
    private val main get() = mainCtl.get() as MainActivity

    @Before
    fun setUp() {
        AppDriver.reset()
        // no coach mark; an interstitial was "just shown", so the editor closes at once on save
        prefs.edit().putBoolean("context_show_guide_mask", true)
            .putLong("ad_inters_interval_time", Long.MAX_VALUE).commit()
        mainCtl = AppDriver.launch(Intent(app, MainActivity::class.java))
    }

    private fun reviewDialog() = main.supportFragmentManager.fragments.filterIsInstance<ReviewDialog>().singleOrNull()

    /** Saves a new record in the editor opened over the main screen, then returns to the main screen. */
    private fun saveRecord() {
        mainCtl.pause().stop()
        val editor = AppDriver.launch(Intent(app, RecordEditorActivity::class.java)).get()
        editor.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(editor.isFinishing)
        mainCtl.restart().resume()
        AppDriver.idle(1000)
    }

    private fun close(dialog: ReviewDialog) {
        dialog.requireView().findViewById<View>(R.id.img_close).performClick()
        AppDriver.idle(100)
        assertNull(reviewDialog())
    }

    /** Touches a star on one half. */
    private fun touchStar(dialog: ReviewDialog, position: Int, rightHalf: Boolean) {
        val rv = dialog.requireView().findViewById<RecyclerView>(R.id.rv_start)
        val star = rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.img_start)
        val x = star.width * (if (rightHalf) 0.75f else 0.25f)
        val t = SystemClock.uptimeMillis()
        star.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5f, 0))
        star.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5f, 0))
        AppDriver.idle(100)
    }

    private fun lowRatingShown(dialog: ReviewDialog) =
        dialog.requireView().findViewById<View>(R.id.btn_agree).visibility == View.VISIBLE &&
            AppDriver.texts(dialog.requireView()).contains(app.getString(R.string.str_rate_low))

    @Test
    fun savedRecordBringsReviewAndLowRatingSendsFeedback() {
        saveRecord()
        val dialog = reviewDialog()!!
        assertEquals(1, prefs.getInt("review_show_times", 0))
        touchStar(dialog, 1, rightHalf = true)
        assertTrue(lowRatingShown(dialog))
        dialog.requireView().findViewById<View>(R.id.btn_agree).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.isNotEmpty())
    }

    @Test
    fun fourStarsAskPlayOnlyWithAFullStar() {
        saveRecord()
        // 4 with the fourth star full: Play's review (offline it fails) and the prompt closes
        touchStar(reviewDialog()!!, 3, rightHalf = true)
        AppDriver.idle(1000)
        assertNull(reviewDialog())
        assertTrue(prefs.getBoolean("review_can_show", false))
        // 4 with the fourth star touched on its left half counts as low
        ReviewDialog.showDialog(main)
        AppDriver.idle(100)
        val again = reviewDialog()!!
        touchStar(again, 3, rightHalf = false)
        assertTrue(lowRatingShown(again))
    }

    @Test
    fun aTapOnAStarRatesOnce() {
        saveRecord()
        val dialog = reviewDialog()!!
        // the ratings that reach the dialog's own listener are counted
        val rate = dialog.startAdapter.listener!!
        var ratings = 0
        dialog.startAdapter.listener = object : ReviewStartAdapter.OnRatingChangeListener {
            override fun onRatingChanged(rating: Int, starStatus: Int) { ratings++; rate.onRatingChanged(rating, starStatus) }
        }
        touchStar(dialog, 1, rightHalf = true)
        assertEquals(1, ratings)
    }

    @Test
    fun leavingTheMainScreenBeforeTheReviewPromptSkipsIt() {
        mainCtl.pause().stop()
        val editor = AppDriver.launch(Intent(app, RecordEditorActivity::class.java)).get()
        editor.findViewById<View>(R.id.btn_save).performClick()
        mainCtl.restart().resume()
        AppDriver.idle(100)
        // the user goes home within the half second before the prompt
        mainCtl.pause().stop()
        AppDriver.idle(1000)
        assertNull(reviewDialog())
    }

    @Test
    fun organicInstallIsAskedOnce() {
        saveRecord()
        close(reviewDialog()!!)
        saveRecord()
        assertNull(reviewDialog())
    }

    @Test
    fun paidInstallIsAskedAgainOnlyOnceTheInstallIsOlder() {
        prefs.edit().putString("ad_network", "facebook")
            .putLong("context_install_time", System.currentTimeMillis() - 1000).commit()
        saveRecord()
        close(reviewDialog()!!)
        // the same day, soon after: not again
        saveRecord()
        assertNull(reviewDialog())
        // the second showing waits until the install is 72 minutes old
        prefs.edit().putLong("context_install_time", System.currentTimeMillis() - 73 * 60_000L).commit()
        saveRecord()
        assertNotNull(reviewDialog())
        assertEquals(2, prefs.getInt("review_show_times", 0))
    }
}
