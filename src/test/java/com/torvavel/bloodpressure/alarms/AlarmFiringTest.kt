/*
 * Fires stored alarms by broadcasting ACTION_TIME_TICK at a chosen local weekday and time, then
 * checks the notification posted under id 1003, the vibrator and the player held in
 * AlarmPlayback.mediaPlayer, along with each way of stopping them. setUp clears the shared test
 * state and registers the default alarm ringtone as playable media so ShadowMediaPlayer can start
 * it. It then waits until both receivers are registered, because a tick sent earlier would reach
 * neither. tick sets the local time, sends the broadcast and waits for the background work.
 * tearDown puts back the default time zone captured when the test instance was built.
 */
package com.torvavel.bloodpressure.alarms

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.AppDriver.app
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.dao
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.setLocalNow
import com.torvavel.bloodpressure.alarms.AlarmTestSupport.waitFor
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.receiver.AlarmClockReceiver
import com.torvavel.bloodpressure.receiver.TickTimeReceiver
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import util.AlarmPlayback
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AlarmFiringTest {
    private val zone = TimeZone.getDefault()
    /**
     * Getters, so each read takes the shadow of the current system service.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val vibrator get() = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

    @Before
    fun setUp() {
        // The default reset grants the notification permission, which the last test takes away.
        AlarmTestSupport.reset()
        // the default alarm ringtone, as a playable medium
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
            ShadowMediaPlayer.MediaInfo(600_000, 0)
        )
        // MainApp registers the tick and cancel receivers in the background
        waitFor("receivers registered") {
            shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.let { r ->
                r.any { it is TickTimeReceiver } && r.any { it is AlarmClockReceiver }
            }
        }
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * Day flags: the first five are on and the last two off. The tests treat this as Monday to
     * Friday on and Saturday and Sunday off, and `sound` sets the flag that decides whether the
     * ringtone plays.
     */
    private fun storeAlarm(type: String, hour: Int, minute: Int, sound: Boolean = true) =
        dao.insertAlarm(AlarmData(type, hour, minute, mutableListOf(true, true, true, true, true, false, false), sound, true))

    /** Sends the minute tick at the given local weekday and time and waits for the receiver's background work. */
    private fun tick(dayOfWeek: Int, hour: Int, minute: Int) {
        // idle, then a 300 ms sleep for the receiver's background thread, then idle again, so
        // main-thread work posted from that thread runs before the caller asserts.
        setLocalNow(dayOfWeek, hour, minute)
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        AppDriver.idle(10)
        Thread.sleep(300)
        AppDriver.idle(10)
    }

    private fun fireBloodPressureAlarm(): Notification {
        storeAlarm("alarm_type_bp", 8, 30)
        tick(Calendar.MONDAY, 8, 30)
        // Polls, because the notification is posted from background work that the fixed waits in
        // tick may not cover.
        waitFor("alarm notification") { notifications.getNotification(1003) != null }
        return notifications.getNotification(1003)
    }

    private fun playing() = AlarmPlayback.mediaPlayer?.let { shadowOf(it).state == ShadowMediaPlayer.State.STARTED } == true

    @Test
    fun mondayTickPostsTheAlarmAndItsExitButtonStopsIt() {
        val notification = fireBloodPressureAlarm()
        // The channel id is the same number as the notification id, as a string.
        assertEquals("1003", notification.channelId)
        // The expanded RemoteViews are inflated into a throwaway FrameLayout parent, so their text
        // can be read and their buttons clicked like ordinary views.
        val content = notification.bigContentView.apply(app, FrameLayout(app))
        assertEquals(app.getString(R.string.noti_content_alarm_bp), content.findViewById<TextView>(R.id.tv_content).text)
        assertTrue(vibrator.isVibrating)
        assertTrue(playing())

        content.findViewById<View>(R.id.btn_exit).performClick()
        AppDriver.idle(100)
        assertNull(notifications.getNotification(1003))
        assertFalse(vibrator.isVibrating)
        // Stopping the alarm clears the notification, the vibration and the sound together.
        assertFalse(playing())
    }

    @Test
    fun alarmStopsAfterAMinuteAndWhenItsNotificationOpensTheApp() {
        fireBloodPressureAlarm()
        // Worked timing: the alarm still vibrates 59 s after firing, and one more second, 60 s in
        // all, stops both vibration and sound.
        AppDriver.idle(59_000, 1000)
        assertTrue(vibrator.isVibrating)
        AppDriver.idle(1_000)
        assertFalse(vibrator.isVibrating)
        assertFalse(playing())

        // a heart-rate alarm, opened from the notification
        storeAlarm("alarm_type_hr", 9, 15, sound = false)
        tick(Calendar.FRIDAY, 9, 15)
        waitFor("vibration") { vibrator.isVibrating }
        val notification = notifications.getNotification(1003)
        val content = notification.bigContentView.apply(app, FrameLayout(app))
        assertEquals(app.getString(R.string.noti_content_alarm_hr), content.findViewById<TextView>(R.id.tv_content).text)
        // Opening the activity that the content intent would start stops the vibration and removes
        // the notification.
        AppDriver.launch(shadowOf(notification.contentIntent).savedIntent)
        assertFalse(vibrator.isVibrating)
        assertNull(notifications.getNotification(1003))
    }

    @Test
    fun aSecondAlarmWhileTheFirstRingsReleasesTheFirstSound() {
        fireBloodPressureAlarm()
        val first = AlarmPlayback.mediaPlayer!!
        storeAlarm("alarm_type_hr", 8, 31)
        tick(Calendar.MONDAY, 8, 31)
        // Waits for the shared player reference to change to the second alarm's player.
        waitFor("second sound") { AlarmPlayback.mediaPlayer !== first }
        assertTrue(playing())
        // END is the MediaPlayer state after release(), so the first player was released and not
        // merely paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
    }

    @Test
    fun ticksOnAnOffDayOrAnotherMinutePostNothing() {
        storeAlarm("alarm_type_bp", 8, 30)
        // Each tick misses the alarm: a day-off Saturday, the wrong minute on Monday, and a
        // day-off Sunday.
        tick(Calendar.SATURDAY, 8, 30)
        tick(Calendar.MONDAY, 8, 31)
        tick(Calendar.SUNDAY, 8, 30)
        // An extra wait for any late background work before asserting that nothing was posted.
        Thread.sleep(300)
        AppDriver.idle(100)
        assertNull(notifications.getNotification(1003))
        assertFalse(vibrator.isVibrating)
    }

    @Test
    fun withoutNotificationPermissionTheTickStaysSilent() {
        // Resets again, this time without the notification permission, before the alarm is stored.
        AlarmTestSupport.reset(grantNotifications = false)
        storeAlarm("alarm_type_bp", 8, 30)
        tick(Calendar.MONDAY, 8, 30)
        Thread.sleep(300)
        AppDriver.idle(100)
        assertNull(notifications.getNotification(1003))
        assertFalse(vibrator.isVibrating)
    }
}
