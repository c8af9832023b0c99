/*
 * Robolectric tests of the settings tab as it sits in the main screen. Each test resets the app
 * through AppDriver, may put records straight into the Room database, opens the fourth page of the
 * view pager, clicks one row and checks the intent the app started. Export is checked end to end:
 * the chooser wraps an ACTION_SEND of text/csv whose stream URI, under the app's file provider, is
 * read back through the content resolver, so the CSV lines themselves can be compared.
 */
package com.torvavel.bloodpressure.settings

import android.content.Intent
import android.net.Uri
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.AppDriver.app
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.AlarmRecordActivity
import com.torvavel.bloodpressure.contentview.LangSettingActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.datamodel.PressureType
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.depository.RecordDataBase
import com.torvavel.bloodpressure.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The settings tab (issue 11): CSV export through the main screen, and the other rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        AppDriver.reset()
        // An interstitial was "just shown": the main screen's gate lets the intents through at once.
        MMKV.defaultMMKV().putLong("ad_inters_interval_time", Long.MAX_VALUE)
    }

    private fun settings(): SettingFragment {
        val main = AppDriver.launch(Intent(app, MainActivity::class.java)).get() as MainActivity
        // Page index 3 is the settings tab; the jump is made without smooth scrolling, and the
        // idle gives the fragment time to be created before it is looked up, since single() fails
        // on none or on more than one.
        main.binding.viewPager.setCurrentItem(3, false)
        AppDriver.idle(500)
        return main.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    private fun seed(sys: Int, dia: Int, pul: Int, day: Int, type: Int, vararg tags: String) {
        // Calendar months start at zero, so 2 is March: day 10 gives the CSV cells
        // "2024.03.10,08:30". Seconds and milliseconds keep the current clock's values, which the
        // CSV does not show.
        val time = Calendar.getInstance().apply { set(2024, 2, day, 8, 30) }.timeInMillis
        RecordDataBase.getInstance(app).recordDao().insertRecord(RecordData(sys, dia, pul, time, tags.toList(), PressureType(type), time))
    }

    /** Clicks export and reads the CSV file that the share intent started by the main screen points at. */
    private fun export(settings: SettingFragment): List<String> {
        settings.binding.llExport.performClick()
        AppDriver.idle(500)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/csv", share.action to share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.torvavel.bloodpressure.fileprovider", uri.authority)
        // The text ends with a line break, so lines() yields a last empty element, which dropLast
        // removes.
        return app.contentResolver.openInputStream(uri)!!.bufferedReader().readText().lines().dropLast(1)
    }

    @Test
    fun exportSharesAllRecordsInDateOrder() {
        // The records are inserted newest first, so the expected order shows that export sorts by
        // date and not by insertion. Two tags are joined with a comma and quoted as one cell; no
        // tags leave the cell empty.
        seed(130, 85, 68, 11, R.string.types_hypertension_stage1)
        seed(150, 95, 72, 10, R.string.types_hypertension_stage2, "Sitting", "Left arm")
        assertEquals(listOf(
            "Date,Time,Systolic,Diastolic,Pulse,My Notes,Type",
            "2024.03.10,08:30,150,95,72,\"Sitting,Left arm\",Hypertension stage 2",
            "2024.03.11,08:30,130,85,68,,Hypertension stage 1",
        ), export(settings()))
    }

    @Test
    fun exportWithoutRecordsHoldsTheHeaderOnly() {
        // With an empty database the file still holds the header row.
        assertEquals(listOf("Date,Time,Systolic,Diastolic,Pulse,My Notes,Type"), export(settings()))
    }

    @Test
    fun theOtherRowsSendTheirIntents() {
        val settings = settings()
        assertTrue(AppDriver.texts(settings.requireView()).contains("Version 1.1.3"))
        settings.binding.llLang.performClick()
        assertEquals(LangSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        settings.binding.llAlarm.performClick()
        assertEquals(AlarmRecordActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        settings.binding.llFeedback.performClick()
        // Feedback wraps its mail intent in a chooser, so the message/rfc822 send is read from
        // EXTRA_INTENT.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "message/rfc822", mail.action to mail.type)
        settings.binding.llPrivacy.performClick()
        val privacy = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to app.getString(R.string.url_privacy), privacy.action to privacy.dataString)
    }
}
