/*
 * Checks when the main screen shows the alarm prompt as a BackDialog. The tests move the stored
 * "alarm_record_time" back, post events on LiveEventBus, and count the BackDialog fragments that
 * follow. An hour must have passed since the stored time. No prompt comes while an alarm exists.
 * The review event can also end in this prompt once "review_can_show" is set. The prompt's agree
 * button and the title bar's alarm icon both start AlarmRecordActivity.
 */
package com.torvavel.bloodpressure.alarms

import android.content.Intent
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.AppDriver.app
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.dao
import com.torvavel.bloodpressure.contentview.AlarmRecordActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.dialog.BackDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AlarmPromptTest {
    /**
     * One hour in milliseconds: 60 × 60,000 = 3,600,000.
     */
    private val hour = 60 * 60_000L

    @Before
    fun setUp() {
        AlarmTestSupport.reset()
    }

    private fun openMain() = AppDriver.launch(Intent(app, MainActivity::class.java)).get() as MainActivity

    /**
     * Stores a last-prompt time `millis` before now: hour - 60_000 is 59 minutes ago, and hour +
     * 60_000 is 61 minutes ago.
     */
    private fun lastPromptedAgo(millis: Long) = MMKV.defaultMMKV().putLong("alarm_record_time", System.currentTimeMillis() - millis)

    /**
     * Posts the event, then idles a test-clock second so the observers and any dialog transaction
     * run before the count.
     */
    private fun post(event: String, value: String = "") {
        LiveEventBus.get<String>(event).post(value)
        AppDriver.idle(1000)
    }

    private fun prompts(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<BackDialog>()

    @Test
    fun promptAppearsOnceItsIntervalHasPassedAndOpensTheAlarmList() {
        // 59 minutes ago is still inside the hour, so the event shows no prompt.
        lastPromptedAgo(hour - 60_000)
        val main = openMain()
        post("event_alarm_record")
        assertEquals(0, prompts(main).size)

        // 61 minutes ago is past the hour, so the same event now shows a single prompt.
        lastPromptedAgo(hour + 60_000)
        post("event_alarm_record")
        val prompt = prompts(main).single()
        assertTrue(AppDriver.texts(prompt.dialog!!.window!!.decorView).contains(app.getString(R.string.str_dialog_alarm)))
        // shown now, so not again within the interval
        post("event_alarm_record")
        assertEquals(1, prompts(main).size)

        prompt.dialog!!.findViewById<View>(R.id.btn_agree).performClick()
        assertEquals(AlarmRecordActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
        // the title bar's alarm icon opens the list too
        main.binding.layoutTitleBar.imgAlarm.performClick()
        assertEquals(AlarmRecordActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
    }

    @Test
    fun noPromptWhileAnAlarmExistsAndThePromptFollowsAGivenReview() {
        lastPromptedAgo(2 * hour)
        val main = openMain()
        // With a stored alarm the prompt is skipped even though two hours have passed.
        dao.insertAlarm(AlarmData("alarm_type_bp", 8, 30, MutableList(7) { true }))
        post("event_alarm_record")
        assertEquals(0, prompts(main).size)

        // after a saved record the main screen asks for a review, or, once that was given, for an alarm
        dao.deleteAlarm(dao.getAllAlarms().single())
        MMKV.defaultMMKV().putBoolean("review_can_show", true)
        post("event_review_show")
        assertEquals(1, prompts(main).size)
    }
}
