/*
 * Handles two alarm broadcasts. "alarm_click_receiver" shows an alarm notification of the type
 * named in the intent. "alarm_cancel_type" dismisses notification 1003 and stops the vibration,
 * the sound and the pending stop runnable held in AlarmPlayback.
 */
package com.torvavel.bloodpressure.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torvavel.bloodpressure.MainApp
import app.notification.AlarmNotifier
import util.AlarmPlayback as AlarmState

class AlarmClockReceiver : BroadcastReceiver() {



    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent?.action == "alarm_click_receiver"){
            AlarmNotifier.showAlarmNotification(intent?.getStringExtra("alarm_click_type"))
        }
        // The Elvis operator turns a null action into an empty string, so the comparison fails
        // instead of throwing.
        if(intent?.action?:"" == "alarm_cancel_type"){
            val notificationManager = MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(1003)
            AlarmState.vibrator?.cancel()
            AlarmState.mediaPlayer?.stop()
            AlarmState.handler?.removeCallbacks(AlarmState.stopRunnable)
        }
    }
}
