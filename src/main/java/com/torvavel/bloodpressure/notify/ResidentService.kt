/*
 * Keeps a low-importance ongoing notification on screen, either by running this service in the
 * foreground or, if starting it throws, by posting the same notification directly.
 * NotificationHelper builds the notification from two custom layouts, with a tap action that
 * relaunches StartActivity, and startResidentService chooses how to start the service by API
 * level. On the foreground path, the built notification is cached in the companion's notification
 * field before the service starts. onStartCommand reuses that cached notification and builds a
 * fresh one only when the cache is null. Success and failure of startForeground are each logged as
 * analytics events.
 */
package com.torvavel.bloodpressure.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.analytics.RevenueTracker
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.StartActivity
import androidx.core.content.ContextCompat

class ResidentService : Service() {


    /**
     * Uses MainApp's application context throughout, so both functions can be called without an
     * Activity or Service at hand.
     */
    object NotificationHelper {
        fun buildNotification(): Notification {
            val context = MainApp.appContext
            val textViewBigLayout = RemoteViews(context.packageName, R.layout.layout_notify_resident)
            val textViewSmallLayout = RemoteViews(context.packageName, R.layout.layout_notify_resident_small)
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.S) {
                textViewBigLayout.setViewVisibility(R.id.ll_name, View.GONE)
            }
            

            val appIntent = Intent(context, StartActivity::class.java)
            appIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            appIntent.putExtra("context_click_channel", 1000)
            // Android 12 requires a mutability flag on PendingIntents, so FLAG_IMMUTABLE is added
            // from S on. With FLAG_UPDATE_CURRENT and request code 100, a later build updates the
            // extras of the existing pending intent rather than adding another one.
            val contextIntent = PendingIntent.getActivity(context, 100, appIntent, if (sdk < Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android 8; the channel is created on every build, and an
            // existing channel keeps the importance it already has.
            val builder = if (sdk >= Build.VERSION_CODES.O) {
                val id = 1000.toString()
                val channel = NotificationChannel(
                    id,
                    "RESIDENT",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(channel)
                NotificationCompat.Builder(context, id)

            } else {
                NotificationCompat.Builder(context)
            }
            // From Android 12 the collapsed view uses the small layout and the expanded view uses
            // the big one; earlier versions use the big layout for both.
            val notification = if (sdk >= Build.VERSION_CODES.S) {
                builder.setCustomContentView(textViewSmallLayout)
                    .setCustomBigContentView(textViewBigLayout)
                    .setCustomContentView(textViewSmallLayout).setSmallIcon(R.mipmap.ic_tz)
                    .setContentIntent(contextIntent)
                    .setGroup("notify_resident")
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build()
            } else {
                builder.setContent(textViewBigLayout).setCustomContentView(textViewBigLayout)
                    .setSmallIcon(R.mipmap.ic_tz)
                    .setContentIntent(contextIntent)
                    .setGroup("notify_resident")
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build()
            }
            return notification
        }

        fun startResidentService() {
            try {
                val context = MainApp.appContext
                val intent = Intent(context, ResidentService::class.java)
                val sdk = Build.VERSION.SDK_INT
                // Below Android 8, and on 8.1 (O_MR1), the service is started as an ordinary
                // service. Other levels cache the notification first, because
                // startForegroundService expects the service to call startForeground soon after it
                // starts.
                if (sdk < Build.VERSION_CODES.O || (sdk == Build.VERSION_CODES.O_MR1)) {
                    MainApp.appContext.startService(intent)
                }else{
                    notification = buildNotification()
                    ContextCompat.startForegroundService(MainApp.appContext, intent)
                }
            } catch (ignore: Exception) {
                // 创建常驻通知
                try {
                    // Uses the same id 1000 as startForeground, so the fallback and the foreground
                    // notification replace each other rather than stacking.
                    val notificationManager = MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.notify(1000, buildNotification())
                    RevenueTracker.logGaldeliaEvent("resident_notify_create", Bundle().apply {

                    })
                } catch (e1: Exception) {

                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // The cache is null after a plain startService or a process restart, and a new
            // notification is built in that case.
            startForeground(1000, notification ?: NotificationHelper.buildNotification())
            RevenueTracker.logGaldeliaEvent("resident_foreground_start_success", Bundle().apply {

            })
        } catch (e: Exception) {
            RevenueTracker.logGaldeliaEvent("resident_foreground_start_fail", Bundle().apply {
                this.putString("service_fail_msg", e.message)
            })
        }
        // Returns the superclass's default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object{
        /**
         * Written only by startResidentService just before startForegroundService, and read by
         * onStartCommand.
         */
        private var notification: Notification? = null
    }

}
