/*
 * Robolectric tests of the minute-tick tips, the resident foreground notification and the
 * notification-permission prompt, all run inside the app process. Each test resets the app and
 * waits for background start-up, so the tick receiver and NotifyControlReceiver are registered
 * before the first tick. The state the app reads (install time, last-shown times, tip positions,
 * ask counts) is written into the default MMKV beforehand and read back afterwards. Notifications
 * are looked up by id in the shadow NotificationManager: 1000 is the resident one, 1001 a health
 * tip, 1002 an article tip. Their texts come from the custom view and their tap targets from the
 * Intent saved inside each PendingIntent.
 */
package com.torvavel.bloodpressure.background

import android.Manifest
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.background.Background.app
import com.torvavel.bloodpressure.background.Background.notifications
import com.torvavel.bloodpressure.background.Background.startedServices
import com.torvavel.bloodpressure.background.Background.texts
import com.torvavel.bloodpressure.background.Background.tick
import com.torvavel.bloodpressure.contentview.InfoActivity
import com.torvavel.bloodpressure.contentview.StartActivity
import com.torvavel.bloodpressure.dialog.GrantDialog
import com.torvavel.bloodpressure.notify.ResidentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21 tips, J22 resident notification, J23 notification permission (issue 13). */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * A getter, so every use calls MMKV.defaultMMKV() at that moment instead of keeping an
     * instance from before setUp's reset.
     */
    private val mmkv get() = MMKV.defaultMMKV()

    @Before
    fun setUp() {
        AppDriver.reset()
        // Must finish before any tick: until MainApp has registered its receivers, a TIME_TICK
        // reaches nobody, and the zero-notification checks below would pass for the wrong reason.
        Background.awaitStartup()
    }

    @Test
    fun tickInBackgroundPostsDueArticleTipThenWaitsForInterval() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // installed 40 min ago: the first article tip (30 min) is due, the first health tip (45 min) not yet
        mmkv.putLong("context_install_time", System.currentTimeMillis() - 40 * 60_000L)

        // a screen in front: no tip
        val screen = Robolectric.buildActivity(InfoActivity::class.java).setup()
        // InfoActivity is resumed in front, so this tick posts nothing even though the article tip
        // is already due.
        tick()
        assertEquals(0, notifications.size())

        // Pausing and stopping the screen puts the app in the background; the next tick isolates
        // the screen-off condition.
        screen.pause().stop()
        // screen off: no tip
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsScreenOn(false)
        tick()
        assertEquals(0, notifications.size())

        shadowOf(app.getSystemService(PowerManager::class.java)).setIsScreenOn(true)
        // App in the background with the screen on: 40 minutes since install passes the 30-minute
        // article threshold but not the 45-minute health one, so only 1002 may appear.
        tick()
        val tip = notifications.getNotification(1002)
        assertEquals(listOf("What is blood pressure?", "Read what the two numbers of a reading mean."), texts(tip))
        // savedIntent is the Intent wrapped in the tap PendingIntent; it carries the target tab
        // and the notification's own id as the click channel.
        val open = shadowOf(tip.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, open.component!!.className)
        assertEquals(2, open.getIntExtra("context_trans_tab", -1))
        assertEquals(1002, open.getIntExtra("context_click_channel", -1))

        // its cancel action reaches NotifyControlReceiver
        tip.deleteIntent.send()
        // The delete intent arrives as a broadcast, so the looper has to run before the receiver
        // can cancel the notification.
        AppDriver.idle(100)
        assertEquals(0, notifications.size())

        // next minute, before any interval: nothing
        tick()
        assertEquals(0, notifications.size())
        // Nothing was posted a minute after the dismissal because the article interval has not
        // passed; the stored article position moved from 0 to 1.
        assertEquals(1, mmkv.getInt("notify_arti_position", 0))
    }

    @Test
    fun waitingArticleTipStillOpensInformationWhenAHealthTipIsPosted() {
        mmkv.putLong("context_install_time", System.currentTimeMillis() - 40 * 60_000L)
        tick()
        // Kept so that after the health tip is posted, its tap intent can be checked for its own
        // tab 2 and channel 1002, not the health tip's values.
        val article = notifications.getNotification(1002)
        // ten minutes on, the first health tip (45 min) is due
        mmkv.putLong("context_install_time", System.currentTimeMillis() - 50 * 60_000L)
        tick()
        assertEquals(1001, shadowOf(notifications.getNotification(1001).contentIntent).savedIntent.getIntExtra("context_click_channel", -1))
        val open = shadowOf(article.contentIntent).savedIntent
        assertEquals(2, open.getIntExtra("context_trans_tab", -1))
        assertEquals(1002, open.getIntExtra("context_click_channel", -1))
    }

    @Test
    fun thirdHealthTipOpensHeartTab() {
        mmkv.putBoolean("notify_arti_first_show", true)
        mmkv.putLong("notify_arti_show_time", System.currentTimeMillis())
        // Both first tips count as shown, and the article was shown just now, so the article tip
        // stays out; health position 2 selects the third health tip, and position 3 is stored
        // after it.
        mmkv.putBoolean("notify_health_first_show", true)
        mmkv.putInt("notify_health_position", 2)
        tick()
        val tip = notifications.getNotification(1001)
        assertEquals("Keep your records up to date", texts(tip)[0])
        assertEquals(1, shadowOf(tip.contentIntent).savedIntent.getIntExtra("context_trans_tab", -1))
        assertEquals(3, mmkv.getInt("notify_health_position", 0))
    }

    @Test
    fun residentServicePostsNotification1000() {
        // startedServices() also clears the record; the last service started during start-up is
        // the resident service.
        val start = startedServices().last()
        assertEquals(ResidentService::class.java.name, start.component!!.className)
        // The service is built from that same Intent and runs onCreate and onStartCommand; the
        // shadow records the startForeground call.
        val service = Robolectric.buildService(ResidentService::class.java, start).create().startCommand(0, 1).get()
        assertEquals(1000, shadowOf(service).lastForegroundNotificationId)
        val open = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, open.component!!.className)
        assertEquals(1000, open.getIntExtra("context_click_channel", -1))
    }

    @Test
    fun firstScreenStartRequestsNotificationPermissionAndGrantStartsResidentService() {
        // On the first screen start, StartActivity asks for POST_NOTIFICATIONS at once with
        // request code 990.
        val splash = AppDriver.launch(Intent(app, StartActivity::class.java)).get()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(990, request.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // Drops the start-up service starts, so the next comparison sees only the service that the
        // grant starts.
        startedServices()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // 0 is PackageManager.PERMISSION_GRANTED, matching the permission the shadow now grants.
        splash.onRequestPermissionsResult(990, request.requestedPermissions, intArrayOf(0))
        assertEquals(listOf(ResidentService::class.java.name), startedServices().map { it.component!!.className })
    }

    @Test
    fun permissionAskedAtMostEvery12HoursAndFiveTimesThenThroughSettingsDialog() {
        val first = AppDriver.launch(Intent(app, InfoActivity::class.java)).get()
        assertEquals(990, shadowOf(first).lastRequestedPermission.requestCode)
        // 11 h later: no ask
        mmkv.putLong("per_notify_show_time", System.currentTimeMillis() - 11 * 3600_000L)
        val second = AppDriver.launch(Intent(app, InfoActivity::class.java)).get()
        assertNull(shadowOf(second).lastRequestedPermission)

        // 13 h later, asked before: the GrantDialog, whose button opens the notification settings for result 990
        mmkv.putLong("per_notify_show_time", System.currentTimeMillis() - 13 * 3600_000L)
        // More than 12 hours after an earlier ask, the screen shows GrantDialog instead of the
        // system prompt.
        val third = AppDriver.launch(Intent(app, InfoActivity::class.java)).get()
        // Idling lets the dialog fragment's transaction commit before the dialog is looked up.
        AppDriver.idle(100)
        val dialog = GrantDialog.instance!!
        assertTrue(dialog.isAdded)
        dialog.requireView().findViewById<android.view.View>(R.id.btn_agree).performClick()
        val settings = shadowOf(third).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.action)
        assertEquals(990, settings.requestCode)
        startedServices()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Returning from the settings page with the permission granted starts the resident service
        // and dismisses the dialog.
        shadowOf(third).receiveResult(settings.intent, 0, null)
        AppDriver.idle(100)
        assertEquals(listOf(ResidentService::class.java.name), startedServices().map { it.component!!.className })
        assertTrue(!dialog.isAdded)
        // Two asks are counted: the first screen's system prompt and the dialog; the 11-hour
        // launch added none.
        assertEquals(2, mmkv.getInt("per_notify_show_count", 0))

        // after 5 asks: none, even 13 h later
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A count of 5 reaches the limit, so neither prompt nor dialog appears, although the
        // 12-hour gap has passed.
        mmkv.putInt("per_notify_show_count", 5)
        mmkv.putLong("per_notify_show_time", System.currentTimeMillis() - 13 * 3600_000L)
        val fourth = AppDriver.launch(Intent(app, InfoActivity::class.java)).get()
        AppDriver.idle(100)
        assertNull(shadowOf(fourth).lastRequestedPermission)
        assertNull(GrantDialog.instance)
    }
}
