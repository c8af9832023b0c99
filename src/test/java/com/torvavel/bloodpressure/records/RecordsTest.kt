/*
 * Robolectric tests cover blood-pressure records: adding them, the tracker tab's statistics, chart
 * and recent list, the history list with edit and delete, empty states, the editor's discard
 * prompt, the pressure class shown for a reading, and tag editing. The tall w400dp-h1600dp screen
 * gives the lists room to lay out their rows. Saves and reloads finish off the main thread, so
 * tests poll with waitFor. The over and backTo helpers stop and restart the screen underneath so
 * it goes through the lifecycle a device would give it. Stored data is checked through rows(), one
 * formatted string per record in date order.
 */
package com.torvavel.bloodpressure.records

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.AppDriver.app
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.HistoryActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.torvavel.bloodpressure.contentview.TagEditorActivity
import com.torvavel.bloodpressure.datamodel.PressureType
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.depository.RecordDataBase
import com.torvavel.bloodpressure.dialog.AddTagDialog
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.dialog.GuideMaskDialog
import com.torvavel.bloodpressure.dialog.TagsDialog
import com.torvavel.bloodpressure.fragment.TrackerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** Blood-pressure records (issue 8): add, edit, delete, tracker tab, history, tags. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RecordsTest {

    @Before
    fun setUp() {
        AppDriver.reset()
        // An interstitial was "just shown": the screens' ad gates let their targets through at once.
        MMKV.defaultMMKV().putLong("ad_inters_interval_time", Long.MAX_VALUE)
    }

    /**
     * Fetched from the database singleton on each call.
     */
    private fun dao() = RecordDataBase.getInstance(app).recordDao()

    /**
     * Both date fields get the same time: the given day of March 2024 at 09:00. The type is always
     * stage 1 and is not worked out from the readings.
     */
    private fun seed(sys: Int, dia: Int, pul: Int, day: Int, vararg tags: String) = dao().insertRecord(
        RecordData(sys, dia, pul, at(day), tags.toList(), PressureType(R.string.types_hypertension_stage1), at(day))
    )

    /**
     * Calendar months count from zero, so 2 is March. set leaves seconds and milliseconds at their
     * current values; rows() hides this by printing only hours and minutes.
     */
    private fun at(day: Int) = Calendar.getInstance().apply { set(2024, 2, day, 9, 0) }.timeInMillis

    /** Saving and reloading run on IO threads: runs the main looper until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds, each checking the condition and then sleeping 10 ms and idling the
        // looper 20 ms, which is about 3 s of real time; the final assert reports "timed out".
        repeat(300) { if (condition()) return; Thread.sleep(10); AppDriver.idle(20) }
        assertTrue("timed out", condition())
    }

    /** Launches the activity the app started next; the one under it is stopped, as Android does. */
    private fun over(under: ActivityController<*>): ActivityController<Activity> {
        // The idle lets the click's startActivity be recorded; the !! fails if nothing was
        // started. The lower screen is paused and stopped before the new one is created.
        AppDriver.idle(200)
        val intent = AppDriver.nextStarted()!!
        under.pause().stop()
        return AppDriver.launch(intent)
    }

    /** The top activity finished: Android brings back the one under it (and its delayed prompts run). */
    private fun backTo(under: ActivityController<*>) {
        // restart() then resume() runs onRestart, onStart and onResume on the stopped screen; the
        // long idle lets posted, delayed work run.
        under.restart().resume()
        AppDriver.idle(1000)
    }

    /**
     * setDefaultValue is used as the input path; the tests read tvPressureName right after, so the
     * class label must follow these values.
     */
    private fun enter(editor: RecordEditorActivity, sys: Int, dia: Int, pul: Int) = editor.binding.run {
        pickerSys.setDefaultValue(sys); pickerDias.setDefaultValue(dia); pickerPulse.setDefaultValue(pul)
    }

    /**
     * Picks the given day of March 2024 in the date dialog and confirms it.
     */
    private fun pickDate(editor: RecordEditorActivity, day: Int) {
        editor.binding.llData.performClick()
        AppDriver.idle(100)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(2024, 2, day); getButton(BUTTON_POSITIVE).performClick()
        }
        AppDriver.idle(100)
    }

    /**
     * With several fragments of type T, the last one in the manager's list is returned.
     */
    private inline fun <reified T> FragmentActivity.fragment() = supportFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * Only attached child views are searched, so the row must already be laid out; first throws if
     * no row shows the text.
     */
    private fun item(list: RecyclerView, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { AppDriver.texts(it).contains(text) }

    private fun tracker(main: Activity) = (main as MainActivity).fragment<TrackerFragment>()

    /**
     * Sorted by date, oldest first, in the form "sys/dia/pul [tags] MM/dd HH:mm", e.g. "150/95/72
     * [Sitting] 03/10 08:30"; tags print through List.toString, so no tags show as [].
     */
    private fun rows() = dao().getAllRecords().sortedBy { it.data }
        .map { "${it.systolic}/${it.diastolic}/${it.pulse} ${it.tags} " + SimpleDateFormat("MM/dd HH:mm").format(Date(it.data)) }

    @Test
    fun addFromCoachMarkAndAddButtonThenTrackerShowsStatistics() {
        val mainCtl = AppDriver.launch(Intent(app, MainActivity::class.java))
        val main = mainCtl.get() as MainActivity
        // The coach mark's OK button opens the editor.
        main.fragment<GuideMaskDialog>().binding.btnOk.performClick()
        var editor = over(mainCtl).get() as RecordEditorActivity
        enter(editor, 150, 95, 72)
        // 150/95 falls into Hypertension stage 2.
        assertTrue(AppDriver.texts(editor).contains("Hypertension stage 2"))
        pickDate(editor, 10)
        editor.binding.llTime.performClick()
        AppDriver.idle(100)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(8, 30); getButton(BUTTON_POSITIVE).performClick() }
        editor.binding.tvNote.performClick()
        AppDriver.idle(100)
        val tags = editor.fragment<TagsDialog>()
        // After one tag is chosen, the note row must read "Notes 1".
        item(tags.binding.rvTag, "Sitting").performClick()
        tags.binding.btnSave.performClick()
        AppDriver.idle(100)
        assertTrue(AppDriver.texts(editor).containsAll(listOf("2024/03/10", "08:30", "Notes 1")))
        editor.binding.btnSave.performClick()
        // The editor finishes at once, but the write lands later, hence waitFor.
        assertTrue(editor.isFinishing)
        waitFor { rows().size == 1 }
        backTo(mainCtl)

        main.findViewById<View>(R.id.btn_add).performClick()
        editor = over(mainCtl).get() as RecordEditorActivity
        enter(editor, 130, 85, 68)
        pickDate(editor, 11)
        editor.binding.btnSave.performClick()
        waitFor { rows().size == 2 }
        backTo(mainCtl)
        assertEquals("150/95/72 [Sitting] 03/10 08:30", rows()[0])
        // Only the first 18 characters, "130/85/68 [] 03/11", are compared, since no time was
        // picked for this record.
        assertEquals("130/85/68 [] 03/11", rows()[1].substring(0, 18))

        // the range tabs: average (selected first), then latest
        assertTrue(AppDriver.texts(main).containsAll(listOf("Systolic\n140 mmHg", "Diastolic\n90 mmHg", "Pulse\n70 BPM")))
        val tracker = tracker(main)
        // Tab 3 shows the latest record by date, 03/11, which is 130/85/68.
        tracker.binding.tabLayout.getTabAt(3)!!.select()
        assertTrue(AppDriver.texts(main).containsAll(listOf("Systolic\n130 mmHg", "Diastolic\n85 mmHg", "Pulse\n68 BPM")))
        // recent records newest first; the chart's systolic bars in date order
        val recent = AppDriver.texts(tracker.binding.rvRecords)
        // The 130 record must appear, and ahead of the 150 one.
        assertTrue(recent.indexOf("130") in 0 until recent.indexOf("150"))
        val bars = tracker.binding.barChart.data.getDataSetByIndex(0)
        // The first data set's bars follow date order: 03/10 then 03/11.
        assertEquals(listOf(150f, 130f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
    }

    @Test
    fun dragOnTheSystolicWheelChangesTheReadingItsCategoryAndTheSavedRecord() {
        val mainCtl = AppDriver.launch(Intent(app, MainActivity::class.java))
        mainCtl.get().findViewById<View>(R.id.btn_add).performClick()
        val editor = over(mainCtl).get() as RecordEditorActivity
        val wheel = editor.binding.pickerSys
        // A new record's systolic wheel starts at 100.
        assertEquals(100, wheel.value)
        // the finger goes down twelve rows, stops, and is lifted: the first row's move starts the scroll (past the
        // touch slop), the other eleven move the wheel to the number eleven rows smaller
        val row = wheel.height / 3f
        val x = wheel.width / 2f
        fun touch(action: Int, time: Long, y: Float) = wheel.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, row * 1.5f)
        for (step in 1..12) touch(MotionEvent.ACTION_MOVE, step * 50L, row * (1.5f + step))
        touch(MotionEvent.ACTION_MOVE, 1000, row * 13.5f)
        touch(MotionEvent.ACTION_UP, 1000, row * 13.5f)
        AppDriver.idle(500)
        assertEquals(89, wheel.value)
        // 89 systolic is below the hypotension line, as in the table test.
        assertEquals("Hypotension", editor.binding.tvPressureName.text.toString())
        editor.binding.btnSave.performClick()
        waitFor { rows().size == 1 }
        // Diastolic and pulse keep their starting values, 75 and 60.
        assertTrue(rows()[0].startsWith("89/75/60 "))
    }

    @Test
    fun historyListsNewestFirstThenEditsAndDeletes() {
        seed(150, 95, 72, 10, "Sitting")
        seed(130, 85, 68, 11)
        val mainCtl = AppDriver.launch(Intent(app, MainActivity::class.java))
        tracker(mainCtl.get()).binding.btnHistory.performClick()
        val historyCtl = over(mainCtl)
        val history = historyCtl.get() as HistoryActivity
        waitFor { AppDriver.texts(history).contains("150") }
        // 03/11's 130 is listed before 03/10's 150.
        assertTrue(AppDriver.texts(history).indexOf("130") < AppDriver.texts(history).indexOf("150"))

        item(history.binding.rvRecord, "150").findViewById<View>(R.id.img_edit).performClick()
        var editor = over(historyCtl).get() as RecordEditorActivity
        // In edit mode the editor shows "Edit", the record's own date and its one tag as "Notes
        // 1".
        assertTrue(AppDriver.texts(editor).containsAll(listOf("Edit", "2024/03/10", "Notes 1")))
        enter(editor, 120, 80, 70)
        editor.binding.btnSave.performClick()
        // The edited record keeps its date and tag; only the readings change.
        waitFor { rows()[0].startsWith("120/80/70 [Sitting] 03/10") }
        backTo(historyCtl)
        waitFor { AppDriver.texts(history).contains("120") }
        // The edit replaces the old record rather than adding a new one.
        assertFalse(AppDriver.texts(history).contains("150"))

        item(history.binding.rvRecord, "120").findViewById<View>(R.id.img_edit).performClick()
        editor = over(historyCtl).get() as RecordEditorActivity
        // On an edit, the title bar's info icon opens the delete dialog.
        editor.binding.titleBar.imgInfo.performClick()
        AppDriver.idle(100)
        editor.fragment<DeleteDialog>().binding.btnOk.performClick()
        assertTrue(editor.isFinishing)
        waitFor { rows().size == 1 }
        backTo(historyCtl)
        waitFor { !AppDriver.texts(history).contains("120") }
        assertTrue(AppDriver.texts(history).contains("130"))
    }

    @Test
    fun emptyTableGivesZeroStatisticsAndTheHistoryEmptyView() {
        val mainCtl = AppDriver.launch(Intent(app, MainActivity::class.java))
        val tracker = tracker(mainCtl.get())
        // With no records, all four range tabs show zeros.
        for (tab in 0..3) {
            tracker.binding.tabLayout.getTabAt(tab)!!.select()
            assertTrue(AppDriver.texts(mainCtl.get()).containsAll(listOf("Systolic\n0 mmHg", "Diastolic\n0 mmHg", "Pulse\n0 BPM")))
        }
        (mainCtl.get() as MainActivity).binding.layoutTitleBar.imgSetting.performClick()
        val history = over(mainCtl).get() as HistoryActivity
        waitFor { history.binding.llEmpty.isShown }
        assertEquals(0, history.binding.rvRecord.adapter!!.itemCount)
    }

    @Test
    fun historyShowsTheEmptyViewOnceItsLastRecordIsDeleted() {
        seed(130, 85, 68, 11)
        val history = AppDriver.launch(Intent(app, HistoryActivity::class.java)).get() as HistoryActivity
        waitFor { AppDriver.texts(history).contains("130") }
        // The delete goes straight through the dao, so the history only reloads on the
        // "recorde_delete" event posted next.
        dao().deleteRecord(dao().getLast())
        LiveEventBus.get<Any>("recorde_delete").post("")
        waitFor { history.binding.llEmpty.isShown }
        assertFalse(AppDriver.texts(history).contains("130"))
    }

    @Test
    fun recordHistoryStaysUpWhenAHeartRecordChanges() {
        seed(130, 85, 68, 11)
        val history = AppDriver.launch(Intent(app, HistoryActivity::class.java)).get() as HistoryActivity
        waitFor { AppDriver.texts(history).contains("130") }
        // a heart record saved elsewhere: this screen holds no heart list to reload
        LiveEventBus.get<Any>("heart_modify").post("")
        // The expected state doesn't change, so there is nothing to poll for; this just runs about
        // 0.5 s of sleeps and 1 s of looper time.
        repeat(50) { Thread.sleep(10); AppDriver.idle(20) }
        assertTrue(AppDriver.texts(history).contains("130"))
    }

    @Suppress("DEPRECATION")
    @Test
    fun backOnANewRecordAsksToDiscardButNotOnAnEdit() {
        // Without a bundle_data extra, the editor opens a new record.
        val editor = AppDriver.launch(Intent(app, RecordEditorActivity::class.java)).get()
        editor.onBackPressed()
        var ask: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Discard this record without saving?", org.robolectric.Shadows.shadowOf(ask).message)
        // The negative button only closes the prompt; the editor stays.
        ask.getButton(BUTTON_NEGATIVE).performClick()
        AppDriver.idle(100)
        assertFalse(ask.isShowing)
        assertFalse(editor.isFinishing)
        editor.onBackPressed()
        ask = ShadowAlertDialog.getLatestAlertDialog()
        ask.getButton(BUTTON_POSITIVE).performClick()
        AppDriver.idle(100)
        assertTrue(editor.isFinishing)
        // Confirming the discard closes the editor without saving anything.
        assertEquals(0, rows().size)

        seed(130, 85, 68, 11)
        // Passing an existing record as bundle_data opens the editor in edit mode.
        val intent = Intent(app, RecordEditorActivity::class.java).putExtra("bundle_data", dao().getLast())
        val edit = AppDriver.launch(intent).get()
        edit.onBackPressed()
        assertTrue(edit.isFinishing)
        // The latest alert is still the earlier prompt, so back on an edit asked nothing.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun pressureClassFollowsTheReadings() {
        val editor = AppDriver.launch(Intent(app, RecordEditorActivity::class.java)).get() as RecordEditorActivity
        // The starting readings (100 systolic, 75 diastolic) are Normal.
        assertEquals("Normal", editor.binding.tvPressureName.text)
        // The cases sit near class borders: 125/75 is elevated, 135/75 or 110/80 is stage 1,
        // 140/70 or 110/90 is stage 2, 181/100 or 150/121 is hypertensive, and 89/70 or 200/59 is
        // hypotension. The third value in each key is not used; the pulse is set to 60.
        val expected = mapOf(
            Triple(125, 75, 0) to R.string.types_elevated, Triple(135, 75, 0) to R.string.types_hypertension_stage1,
            Triple(110, 80, 0) to R.string.types_hypertension_stage1, Triple(140, 70, 0) to R.string.types_hypertension_stage2,
            Triple(110, 90, 0) to R.string.types_hypertension_stage2, Triple(181, 100, 0) to R.string.types_hypertensive,
            Triple(150, 121, 0) to R.string.types_hypertensive, Triple(89, 70, 0) to R.string.types_hypotension,
            Triple(200, 59, 0) to R.string.types_hypotension, Triple(119, 79, 0) to R.string.types_normal,
        )
        for ((reading, type) in expected) {
            enter(editor, reading.first, reading.second, 60)
            assertEquals("$reading", app.getString(type), editor.binding.tvPressureName.text)
            // Both the label and the editor's pressureType must match.
            assertEquals(type, editor.pressureType.typeNameRes)
        }
    }

    @Test
    fun aTagAddedInTheTagEditorIsOfferedNextTime() {
        val mainCtl = AppDriver.launch(Intent(app, MainActivity::class.java))
        mainCtl.get().findViewById<View>(R.id.btn_add).performClick()
        val editorCtl = over(mainCtl)
        val editor = editorCtl.get() as RecordEditorActivity
        editor.binding.tvNote.performClick()
        AppDriver.idle(100)
        val offered = AppDriver.texts(editor.fragment<TagsDialog>().binding.rvTag)
        // "Add" comes first, followed by the pre_tags array in its own order.
        assertEquals(listOf("Add") + app.resources.getStringArray(R.array.pre_tags), offered)

        item(editor.fragment<TagsDialog>().binding.rvTag, "Add").performClick()
        val tagEditor = over(editorCtl).get() as TagEditorActivity
        tagEditor.binding.btnAdd.performClick()
        AppDriver.idle(100)
        tagEditor.fragment<AddTagDialog>().binding.run { edAdd.setText("Morning"); imgOk.performClick() }
        AppDriver.idle(100)
        // Removes the preset "Lying down" tag from the editor's list.
        item(tagEditor.binding.flexBox, "Lying down").findViewById<View>(R.id.img_delete).performClick()
        AppDriver.idle(100)
        tagEditor.binding.btnSave.performClick()
        assertTrue(tagEditor.isFinishing)
        backTo(editorCtl)
        // minus drops "Lying down"; the new tag "Morning" is added at the end.
        val expected = listOf("Add") + (offered.drop(1) - "Lying down") + "Morning"
        assertEquals(expected, AppDriver.texts(editor.fragment<TagsDialog>().binding.rvTag))

        // The dialog is closed and opened again to show that the new list lasts beyond the open
        // dialog.
        editor.fragment<TagsDialog>().binding.imgClose.performClick()
        AppDriver.idle(100)
        editor.binding.tvNote.performClick()
        AppDriver.idle(100)
        assertEquals(expected, AppDriver.texts(editor.fragment<TagsDialog>().binding.rvTag))
    }
}
