/*
 * Dismisses notifications on request: action "cancel_health" cancels notification 1001 and
 * "cancel_article" cancels 1002. Any other action is ignored.
 */
package com.torvavel.bloodpressure.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotifyControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        when (intent.action) {
            "cancel_health" -> notificationManager.cancel(1001)
            "cancel_article" -> notificationManager.cancel(1002)
        }
    }
}
