/*
 * Tests the heart-rate measurement from camera frames, the result screen with its band and edits,
 * and the heart history list. The measurement bypasses CameraX: Frame fakes a 10×10 single-plane
 * image, and feed pushes synthetic frames through AnalyzerOrAdLoadedListener into the measuring
 * screen's view model. Each frame advances the Robolectric clock by 33 ms, so the frame timestamps
 * and the app's own timers move together. Screen changes are caught as started Intents and
 * launched by hand with AppDriver. Room writes happen on background threads, so they are checked
 * by polling the DAO with waitFor.
 */
package com.torvavel.bloodpressure.heart

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import app.listeners.AnalyzerOrAdLoadedListener
import androidx.camera.core.impl.utils.ExifData
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.HeartRecordAdapter
import com.torvavel.bloodpressure.contentview.HeartMeasureActivity
import com.torvavel.bloodpressure.contentview.HeartRecordActivity
import com.torvavel.bloodpressure.contentview.HistoryActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.datamodel.HeartRateData
import com.torvavel.bloodpressure.depository.HeartDataBase
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.dialog.HeartEditDialog
import com.torvavel.bloodpressure.dialog.TagsDialog
import com.torvavel.bloodpressure.fragment.HeartFragment
import com.torvavel.bloodpressure.viewmodel.HeartMeasureViewModel.MeasureStatus
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.sin

/** Heart rate: camera measurement (J12), result and edit (J13), records (J14). */
@RunWith(RobolectricTestRunner::class)
// a phone-sized screen, so that the history's list has room beside the native ad
@Config(sdk = [35], qualifiers = "w360dp-h800dp")
class HeartTest {
    private val app get() = AppDriver.app
    /**
     * A getter, so the DAO is fetched from the database instance that exists after the reset.
     */
    private val dao get() = HeartDataBase.getInstance(app).heartDao()

    @Before
    fun setUp() {
        AppDriver.reset()
        // the app's Rx timers (ad gates) run on the test clock
        AppDriver.useRxClock()
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        MMKV.defaultMMKV().putBoolean("context_show_guide_mask", true)
    }

    @After
    fun tearDown() {
        // Undoes useRxClock's scheduler hooks, which would otherwise carry over into the next test
        // class.
        RxJavaPlugins.reset()
    }

    /** A camera frame taken at [nanos]: even brightness [luma], or with the lens uncovered a picture of light and dark. */
    private class Frame(luma: Int, private val nanos: Long, uncovered: Boolean = false) : ImageProxy {
        /**
         * 100 bytes make 10 rows of 10 with row stride 10 and pixel stride 1; uncovered zeroes
         * every other byte, giving alternating dark and bright pixels instead of an even image.
         */
        private val bytes = ByteArray(100) { if (uncovered && it % 2 == 0) 0 else luma.toByte() }
        private val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = 10
            override fun getPixelStride() = 1
            // Wraps the array again on each call, so every read starts at position 0.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
        override fun close() {}
        override fun getCropRect() = Rect(0, 0, 10, 10)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = 35
        override fun getHeight() = 10
        override fun getWidth() = 10
        override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(plane)
        override fun getImage() = null
        override fun getImageInfo() = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            // The measurement's timing comes from this timestamp in nanoseconds, not from the wall
            // clock; feed passes ms × 1,000,000.
            override fun getTimestamp() = nanos
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }

    /** The next screen the app starts within [maxMs] of clock time. */
    private fun nextScreen(maxMs: Long = 10_000): Intent? {
        // Advances in 100 ms steps up to maxMs and returns the first screen started, or null if
        // none.
        var t = 0L
        while (t <= maxMs) {
            AppDriver.nextStarted()?.let { return it }
            AppDriver.idle(100)
            t += 100
        }
        return null
    }

    /**
     * 250 rounds of 20 ms real sleep plus 20 ms of clock, about 5 s in all, give Room's background
     * threads time to finish.
     */
    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(250) {
            what()?.let { return it }
            Thread.sleep(20)
            AppDriver.idle(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Feeds the measuring screen's analyzer (as the CameraX bind runnable builds it) 30 frames a second, from [startMs],
     * whose brightness pulses [bpm] times a minute, until the app starts another screen or [untilMs] is reached.
     */
    private fun feed(screen: HeartMeasureActivity, bpm: Int, startMs: Long = 0, untilMs: Long = 40_000): Intent? {
        // A new analyzer on each call, bound to the screen's view model as the screen's own camera
        // setup would bind it.
        val analyzer = AnalyzerOrAdLoadedListener(screen.viewModel!!, 7)
        var ms = startMs
        while (ms < untilMs) {
            // Brightness swings 120 ± 20 along a sine; at 72 bpm a beat lasts 60,000 / 72 ≈ 833
            // ms, about 25 frames.
            analyzer.analyze(Frame(120 + (20 * sin(2 * PI * bpm * ms / 60_000.0)).toInt(), ms * 1_000_000))
            // 33 ms per frame is about 30 fps; the clock advances by the same step so that UI
            // timers match frame time, and the loop stops as soon as a screen is started.
            AppDriver.idle(33)
            ms += 33
            AppDriver.nextStarted()?.let { return it }
        }
        return null
    }

    private fun mainOnHeartTab(): MainActivity {
        val main = AppDriver.launch(Intent(app, MainActivity::class.java)).get() as MainActivity
        // Tab 1 is the heart tab; idling 500 ms lets the fragment attach before its button is
        // used.
        main.binding.tabLayout.getTabAt(1)!!.select()
        AppDriver.idle(500)
        return main
    }

    private fun measureButton(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<HeartFragment>().single().binding.llMeasure

    /** The dialog the screen shows (BaseDialog.show loses the fragment tag). */
    private inline fun <reified T> dialog(activity: HeartRecordActivity): T {
        AppDriver.idle(100)
        // Found by type because the tag is lost; single() fails if more than one dialog of that
        // type is open.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun setAge(screen: HeartRecordActivity, age: Int) {
        screen.binding.llAge.performClick()
        // Sets the age wheel's value, then confirms, as a user's scroll and tap would.
        dialog<HeartEditDialog>(screen).binding.run { wheelAge.setDefaultValue(age); btnGot.performClick() }
    }

    /** Row [position] of the heart history, scrolled into view. */
    private fun row(history: HistoryActivity, position: Int): HeartRecordAdapter.ViewHolder {
        // Scrolling first makes the RecyclerView bind that position; otherwise
        // findViewHolderForAdapterPosition returns null for off-screen rows.
        history.binding.rvRecord.scrollToPosition(position)
        AppDriver.idle(100)
        return history.binding.rvRecord.findViewHolderForAdapterPosition(position) as HeartRecordAdapter.ViewHolder
    }

    /** The result screen as the measuring screen opens it. */
    private fun result(bpm: Int) = Intent(app, HeartRecordActivity::class.java).putExtra("bundle_heart_rate", bpm)

    private fun heartRecord(intent: Intent?) = AppDriver.launch(intent!!).get() as HeartRecordActivity

    @Test
    fun pulseOf72IsMeasuredShownNormalAndSavedForAWomanOf40() {
        shadowOf(app).grantPermissions(CAMERA)
        measureButton(mainOnHeartTab()).performClick()
        val screen = AppDriver.launch(nextScreen()!!).get() as HeartMeasureActivity
        // no camera device under Robolectric: the torch icon has nothing to switch and leaves the measurement alone
        screen.binding.layoutTitleBar.imgInfo.performClick()

        // 40 s of a 72 bpm pulse; the result screen opens with a value within ±3 of it.
        val result = heartRecord(feed(screen, 72))
        val bpm = result.binding.tvHrRate.text.toString().toInt()
        assertTrue("bpm $bpm", bpm in 69..75)
        assertEquals(result.getString(R.string.heart_types_normal), result.binding.tvPressureName.text)
        assertTrue(result.binding.rvArticle.adapter!!.itemCount > 0)
        result.binding.llGender.performClick()
        dialog<HeartEditDialog>(result).binding.run { tvGenderFemale.performClick(); btnGot.performClick() }
        setAge(result, 40)
        assertEquals(result.getString(R.string.str_gen_female), result.binding.tvGender.text)

        result.binding.btnSave.performClick()
        // Saving writes on a background thread, so the test waits for the one stored row; female
        // is stored as gender 1.
        val row = waitFor { dao.getAll().singleOrNull() }
        assertEquals(listOf(bpm, 1, 40), listOf(row.bmp, row.gender, row.age))
        // The screen closes by itself within 6 s of clock after the save.
        AppDriver.idle(6000)
        assertTrue(result.isFinishing)
    }

    @Test
    fun resultOpensWithTheBpmWithoutAnAdAfterTheAdAndWhenNoAdComesInTime() {
        shadowOf(app).grantPermissions(CAMERA)
        // 0: an interstitial showed a moment ago; 1: one is due and loaded; 2: one is due but none is served
        for (case in 0..2) {
            MMKV.defaultMMKV().putLong("ad_inters_interval_time", if (case == 0) System.currentTimeMillis() else 0L)
            // Only in case 2 does every interstitial load fail, so the screen must go on without
            // an ad.
            InterstitialAd.failLoads = case == 2
            val screen = AppDriver.launch(Intent(app, HeartMeasureActivity::class.java)).get() as HeartMeasureActivity
            // In all three cases the measuring screen starts the result screen with the bpm and
            // finishes itself.
            val next = feed(screen, 72)!!
            assertEquals(HeartRecordActivity::class.java.name, next.component!!.className)
            assertTrue("case $case", next.getIntExtra("bundle_heart_rate", 0) in 69..75)
            assertTrue(screen.isFinishing)
            // only case 1 showed an ad (which stores its time)
            if (case > 0) assertEquals("case $case", case == 1, MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0) > 0)
        }
    }

    @Test
    fun liftingTheFingerStartsTheMeasurementAgain() {
        shadowOf(app).grantPermissions(CAMERA)
        val screen = AppDriver.launch(Intent(app, HeartMeasureActivity::class.java)).get() as HeartMeasureActivity
        val model = screen.viewModel!!
        val analyzer = AnalyzerOrAdLoadedListener(model, 7)
        // An uncovered frame at time 0 makes the screen prompt to place a finger.
        analyzer.analyze(Frame(120, 0, uncovered = true))
        AppDriver.idle(100)
        assertEquals(screen.getString(R.string.str_measure_place_finger), screen.binding.tvFingerChange.text)

        // 8 s of pulse: no result yet, the status is measuring, beats are collected and under 15 s
        // remain on the countdown.
        assertNull(feed(screen, 72, untilMs = 8_000))
        assertEquals(MeasureStatus.STATUS_MEASURE, model.currentStatus)
        assertTrue(model.beats.isNotEmpty() && model.timeLeftMs < 15_000)
        // An uncovered frame at 8 s ends the measurement, clears the beats and resets the
        // remaining time to the full duration.
        analyzer.analyze(Frame(120, 8_000_000_000, uncovered = true))
        assertEquals(MeasureStatus.STATUS_END, model.currentStatus)
        assertTrue(model.beats.isEmpty() && model.timeLeftMs == model.measureDurationMs)
        AppDriver.idle(100)
        assertEquals(screen.getString(R.string.str_measure_place_finger), screen.binding.tvFingerChange.text)

        // the first countdown is gone (it would end at 21 s): the result comes 1 s steady + 20 s after the finger is back
        assertNull(feed(screen, 72, startMs = 8_100, untilMs = 28_000))
        // From 28 s on, past 8.1 + 1 + 20 = 29.1 s, the new countdown ends and the result screen
        // opens.
        val next = feed(screen, 72, startMs = 28_000)!!
        assertTrue(next.getIntExtra("bundle_heart_rate", 0) in 69..75)
    }

    @Test
    fun cameraPermissionDeniedKeepsTheMeasuringScreenClosedGrantedOpensIt() {
        val main = mainOnHeartTab()
        val pm = shadowOf(app.packageManager)
        lateinit var settings: Intent
        // All three answers run against the same main screen; the grant from the last one carries
        // into the settings step after the loop.
        for (answer in listOf("denied for good", "denied, ask again", "granted")) {
            // The rationale flag tells a denial for good apart from one that may be asked again.
            pm.setShouldShowRequestPermissionRationale(CAMERA, answer == "denied, ask again")
            measureButton(main).performClick()
            // the system's permission dialog answers
            val request = generateSequence { shadowOf(app).nextStartedActivity }.single()
            val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            assertEquals(listOf(CAMERA), names.toList())
            if (answer == "granted") shadowOf(app).grantPermissions(CAMERA)
            val grant = if (answer == "granted") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // Answers the request as the system dialog would, with the names and results extras in
            // the result Intent.
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(grant)))
            AppDriver.idle(6000)
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            // The settings Intent is kept so that its result can be delivered after the loop.
            if (answer == "denied for good") settings = started.single()
            val expected = when (answer) {
                // the system asks no more: the app's settings page, to grant it there
                "denied for good" -> listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                "denied, ask again" -> emptyList()
                else -> listOf(HeartMeasureActivity::class.java.name)
            }
            // Explicit Intents are compared by class name, implicit ones by action.
            assertEquals(answer, expected, started.map { it.component?.className ?: it.action })
        }
        // back from the settings page with the permission granted, the measuring screen opens
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        AppDriver.idle(6000)
        assertEquals(HeartMeasureActivity::class.java.name, AppDriver.nextStarted()?.component?.className)
    }

    @Test
    fun bandsAreSlowBelow60NormalTo100FastAbove() {
        val slow = app.getString(R.string.heart_types_slow)
        val normal = app.getString(R.string.heart_types_normal)
        val fast = app.getString(R.string.heart_types_fast)
        // Boundary readings: 59 is slow, 60 and 100 are normal, 101 and 110 are fast.
        val bands = listOf(59 to slow, 60 to normal, 100 to normal, 101 to fast, 110 to fast)
        for ((bpm, band) in bands) {
            val screen = heartRecord(result(bpm))
            assertEquals("$bpm", band, screen.binding.tvPressureName.text)
            // a new reading has no delete icon; only a stored one has
            assertEquals(View.GONE, screen.binding.titleBar.imgInfo.visibility)
            // One stored record for each reading, so the history holds five rows.
            dao.insert(HeartRateData(bpm, 0, 30, bpm.toLong(), listOf()))
        }
        // bundle_type 2 opens the heart history, the same value the heart tab passes below.
        val history = AppDriver.launch(Intent(app, HistoryActivity::class.java).putExtra("bundle_type", 2)).get() as HistoryActivity
        waitFor { history.heartsAdapter.itemCount.takeIf { it == bands.size } }
        val listed = (0 until bands.size).map {
            val row = row(history, it)
            row.heartText.text.toString().toInt() to row.typeText.text.toString()
        }
        // Sorted by bpm, so the check does not depend on the order of the list.
        assertEquals(bands, listed.sortedBy { it.first })
    }

    @Test
    fun heartHistoryListsTheRecordEditsAndDeletesIt() {
        // An interstitial counts as just shown, so the ad gates open the next screen at once.
        MMKV.defaultMMKV().putLong("ad_inters_interval_time", System.currentTimeMillis())
        // a reading of 72 saved with the tag "Rest", one of the tags used before
        MMKV.defaultMMKV().putString("context_tracker_pre_tags", "[\"Rest\"]")
        val saved = heartRecord(result(72))
        saved.binding.imgAdd.performClick()
        dialog<TagsDialog>(saved).binding.run {
            // The tag row at position 1 is picked; the saved tags check below shows it is Rest.
            rvTag.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            btnSave.performClick()
        }
        saved.binding.btnSave.performClick()
        assertEquals(listOf("Rest"), waitFor { dao.getAll().singleOrNull() }.tags)

        val main = mainOnHeartTab()
        // The title bar icon on the heart tab opens the heart history.
        main.binding.layoutTitleBar.imgSetting.performClick()
        val intent = nextScreen()!!
        assertEquals(listOf(HistoryActivity::class.java.name, 2), listOf(intent.component!!.className, intent.getIntExtra("bundle_type", 0)))
        val list = AppDriver.launch(intent)
        val history = list.get() as HistoryActivity
        // Waits for at least one item, then scrolls to row 0 and fetches it again on each call,
        // since the list rebinds after every change.
        fun row() = waitFor { history.heartsAdapter.itemCount.takeIf { it > 0 } }.let { row(history, 0) }
        assertEquals(listOf("72", app.getString(R.string.heart_types_normal), "#Rest"),
            row().run { listOf(heartText.text, typeText.text, tagText.text) }.map { it.toString() })

        // edit: the stored record opens on the result screen, its age is changed and saved
        row().editImage.performClick()
        // The result screen covers the history, so the history is paused and stopped now and
        // resumed later to reload its records.
        list.pause().stop()
        val edit = heartRecord(AppDriver.nextStarted())
        assertEquals("72", edit.binding.tvHrRate.text)
        setAge(edit, 41)
        edit.binding.btnSave.performClick()
        assertTrue(edit.isFinishing)
        // The edit saves in the background, so the test polls until the stored age reads 41.
        assertEquals(41, waitFor { dao.getAll().singleOrNull()?.takeIf { it.age == 41 } }.age)
        list.restart().resume()
        waitFor { history.heartsAdapter.records.singleOrNull()?.takeIf { it.age == 41 } }

        // delete: the title bar's delete icon asks, then the record goes
        row().editImage.performClick()
        list.pause().stop()
        val delete = heartRecord(AppDriver.nextStarted())
        // A stored record opens with the delete icon shown, unlike a new reading.
        assertEquals(View.VISIBLE, delete.binding.titleBar.imgInfo.visibility)
        delete.binding.titleBar.imgInfo.performClick()
        dialog<DeleteDialog>(delete).binding.btnOk.performClick()
        assertTrue(delete.isFinishing)
        waitFor { dao.getAll().takeIf { it.isEmpty() } }
        list.restart().resume()
        waitFor { history.heartsAdapter.itemCount.takeIf { it == 0 } }
        // With the last record gone, the history shows its empty view.
        assertEquals(View.VISIBLE, history.binding.llEmpty.visibility)
    }
}
