/*
 * Exercises the alarm list screen end to end: the add button's popup picks a type and opens the
 * editor, saving stores the alarm through the DAO and the list shows it as a row, and tapping a
 * row reopens the editor to update the alarm or delete it after a confirming DeleteDialog. Saves
 * and loads run in the background, so the tests poll the DAO with waitFor and then idle before
 * reading rows. Further checks cover a recreated list that must not duplicate rows and a save
 * without notification permission that must store nothing.
 */
package com.torvavel.bloodpressure.alarms

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.AppDriver.app
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.dao
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.dayChecks
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.rows
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.waitFor
import com.torvavel.bloodpressure.contentview.AlarmEditorActivity
import com.torvavel.bloodpressure.contentview.AlarmRecordActivity
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.dialog.GrantDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// a phone-sized screen: on Robolectric's default 470 dp the list's native ad leaves the rows no height
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AlarmListTest {
    /**
     * Expected day flags after unchecking the last two days: on for the first five, off for the
     * last two.
     */
    private val workdays = listOf(true, true, true, true, true, false, false)

    @Before
    fun setUp() = AlarmTestSupport.reset()

    /**
     * exposedAlarmList stays null until the first load has finished, so polling it shows the list
     * is ready.
     */
    private fun openList() =
        (AppDriver.launch(Intent(app, AlarmRecordActivity::class.java)).get() as AlarmRecordActivity)
            .also { list -> waitFor("alarm list loaded") { list.viewModel!!.exposedAlarmList.value != null } }

    /**
     * The add button opens menuPopup, and the item id chosen, blood pressure or heart rate, sets
     * the editor's alarm type. follow() returns the editor that the click started.
     */
    private fun pickFromAddMenu(list: AlarmRecordActivity, item: Int): AlarmEditorActivity {
        list.binding.btnAdd.performClick()
        assertTrue(list.menuPopup!!.isShowing)
        list.menuPopup!!.contentView.findViewById<TextView>(item).performClick()
        return AppDriver.follow() as AlarmEditorActivity
    }

    /**
     * Always opens the first row through its view_masked overlay, then launches the queued start
     * request as a real activity.
     */
    private fun openRow(list: AlarmRecordActivity): AlarmEditorActivity {
        rows(list.binding.rvRecord)[0].findViewById<View>(R.id.view_masked).performClick()
        return AppDriver.launch(AppDriver.nextStarted()!!).get() as AlarmEditorActivity
    }

    @Test
    fun addBloodPressureAlarmThenEditAndDeleteIt() {
        val list = openList()
        assertTrue(list.binding.llEmpty.isShown)

        val editor = pickFromAddMenu(list, R.id.tv_record_bp)
        assertTrue(AppDriver.texts(editor).contains(app.getString(R.string.str_alarm_bp)))
        // A new alarm starts with all seven days checked. Clicking children 5 and 6 unchecks the
        // last two, which gives `workdays`.
        assertEquals(List(7) { true }, dayChecks(editor.binding.rvDate))
        editor.binding.tpTime.hour = 8
        editor.binding.tpTime.minute = 30
        editor.binding.rvDate.getChildAt(5).findViewById<View>(R.id.ck_date).performClick()
        editor.binding.rvDate.getChildAt(6).findViewById<View>(R.id.ck_date).performClick()
        assertTrue(editor.binding.swSound.isChecked && editor.binding.swVibrate.isChecked)
        editor.binding.btnSave.performClick()
        // The editor finishes at once while the alarm is stored in the background, hence the wait
        // below.
        assertTrue(editor.isFinishing)

        waitFor("alarm stored") { dao.getAllAlarms().isNotEmpty() }
        val stored = dao.getAllAlarms().single()
        assertEquals(listOf("alarm_type_bp", 8, 30, true, true), listOf(stored.type, stored.hour, stored.minute, stored.isSound, stored.isVibrate))
        assertEquals(workdays, stored.alarmList)
        AppDriver.idle(500)
        val row = rows(list.binding.rvRecord).single()
        // A row's first two texts are the type label and the zero-padded time: 8 and 30 show as
        // "08:30".
        assertEquals(listOf(app.getString(R.string.str_blood_pressure), "08:30"), AppDriver.texts(row).take(2))
        assertEquals(workdays, dayChecks(row.findViewById(R.id.rv_date)))
        assertFalse(list.binding.llEmpty.isShown)

        // the row just added opens the editor with its time and days; the new time replaces it in place
        val edit = openRow(list)
        // The editor reopens with the stored hour, minute and days.
        assertEquals(listOf(8, 30), listOf(edit.binding.tpTime.hour, edit.binding.tpTime.minute))
        assertEquals(workdays, dayChecks(edit.binding.rvDate))
        edit.binding.tpTime.hour = 9
        edit.binding.tpTime.minute = 0
        edit.binding.btnSave.performClick()
        // single() also proves that saving an edit updates the stored alarm and inserts no second
        // one.
        waitFor("alarm updated") { dao.getAllAlarms().single().hour == 9 }
        assertEquals(0, dao.getAllAlarms().single().minute)
        AppDriver.idle(500)
        // Worked example: hour 9 and minute 0 show as "09:00" in the row's second text.
        assertEquals("09:00", AppDriver.texts(rows(list.binding.rvRecord).single())[1])

        // delete asks first
        val del = openRow(list)
        // The editor's imgInfo opens the delete confirmation, and its btn_ok confirms and finishes
        // the editor.
        del.binding.layoutTitleBar.imgInfo.performClick()
        AppDriver.idle(100)
        val dialog = del.supportFragmentManager.fragments.filterIsInstance<DeleteDialog>().single()
        dialog.dialog!!.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(del.isFinishing)
        waitFor("alarm deleted") { dao.getAllAlarms().isEmpty() }
        AppDriver.idle(500)
        assertEquals(0, list.recordAdapter.itemCount)
        assertTrue(list.binding.llEmpty.isShown)
    }

    @Test
    fun heartRateAlarmFromTheMenuAndNoDuplicateRowsWhenTheListIsRecreated() {
        val list = openList()
        val editor = pickFromAddMenu(list, R.id.tv_record_hr)
        assertTrue(AppDriver.texts(editor).contains(app.getString(R.string.str_alarm_hr)))
        editor.binding.btnSave.performClick()
        waitFor("alarm stored") { dao.getAllAlarms().isNotEmpty() }
        assertEquals("alarm_type_hr", dao.getAllAlarms().single().type)
        AppDriver.idle(500)
        assertEquals(app.getString(R.string.str_heart_rate), AppDriver.texts(rows(list.binding.rvRecord).single())[0])

        // a recreated list (e.g. after rotation) keeps its view model and loads the alarms again
        val controller = AppDriver.launch(Intent(app, AlarmRecordActivity::class.java))
        waitFor("alarm list loaded") { (controller.get() as AlarmRecordActivity).records.isNotEmpty() }
        // Recreating the activity keeps its view model and runs the load again.
        controller.recreate()
        val again = controller.get() as AlarmRecordActivity
        AppDriver.idle(500)
        // idle, sleep, idle: lets the background reload finish and its result reach the main
        // thread.
        Thread.sleep(200)
        AppDriver.idle(500)
        // Exactly one row: the reload replaces the rows already held and does not append to them.
        assertEquals(1, again.recordAdapter.itemCount)
    }

    @Test
    fun withoutNotificationPermissionSaveAsksForItAndStoresNothing() {
        AlarmTestSupport.reset(grantNotifications = false)
        val editor = pickFromAddMenu(openList(), R.id.tv_record_bp)
        editor.binding.btnSave.performClick()
        AppDriver.idle(100)
        // Saving without the permission shows GrantDialog and leaves the editor open.
        assertTrue(editor.supportFragmentManager.fragments.any { it is GrantDialog })
        assertFalse(editor.isFinishing)
        // Gives any background insert time to run before the test checks that nothing was stored.
        Thread.sleep(200)
        assertTrue(dao.getAllAlarms().isEmpty())
    }
}
