/*
 * Posts one alarm notification with id 1003 on channel "1003", worded for either heart rate or
 * blood pressure. Three PendingIntents are built first: a tap that opens StartActivity, an empty
 * full-screen intent, and a broadcast with action "alarm_cancel_type" for dismissal. Both
 * RemoteViews are filled before the builder exists, because the builder branches only attach them.
 * API 31 and later get a small collapsed view plus a big expanded one, while older versions get
 * the big layout alone. Posting again with the same id replaces the alarm already on screen.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.StartActivity

object AlarmNotifier {

    /**
     * Only the exact value "alarm_type_hr" selects the heart-rate text; null or any other string,
     * such as "alarm_type_bp", falls through to the blood-pressure text.
     */
    fun showAlarmNotification(type: String?) {

        val manager =
            MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val context = MainApp.appContext

        val intent = Intent(context, StartActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("context_click_channel", 1003)
            app.analytics.EventLogger.log("notify_alarm_request")
        }

        // The request code is the notification's id: PendingIntent matching ignores extras, so a
        // code shared with OutsideNotifier's tips would give this tap their extras.
        val contentIntent = PendingIntent.getActivity(
            context,
            1003,
            intent,
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                // FLAG_MUTABLE exists only from API 31, where a mutability flag is required; below
                // that FLAG_UPDATE_CURRENT alone keeps one PendingIntent per request code and
                // refreshes its extras.
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        // Request code 101 with an empty Intent equals the full-screen intent that OutsideNotifier
        // builds, so both notifiers resolve to the same PendingIntent.
        val showIntent = PendingIntent.getActivity(
            context,
            101,
            Intent(),
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        // The exit button and swipe dismissal both send this one broadcast, so the two paths
        // cannot be told apart.
        val deletePendingIntent = PendingIntent.getBroadcast(
            context,
            200,
            Intent("alarm_cancel_type"),
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        // The small and big views repeat the same text choice, so changing the wording means
        // changing both.
        val smallNotifyContentView =
            RemoteViews(context.packageName, R.layout.layout_notify_alarm_small)

        smallNotifyContentView.setTextViewText(
            R.id.tv_content, if (type == "alarm_type_hr") {
                context.getString(R.string.noti_content_alarm_hr)
            } else {
                context.getString(R.string.noti_content_alarm_bp)
            }
        )

        val mainNotificationContentView =
            RemoteViews(context.packageName, R.layout.layout_notify_alarm)

        mainNotificationContentView.setTextViewText(
            R.id.tv_content, if (type == "alarm_type_hr") {
                context.getString(R.string.noti_content_alarm_hr)
            } else {
                context.getString(R.string.noti_content_alarm_bp)
            }
        )

        // Only the big view gets button handlers, so on API 31+ the collapsed form reacts only to
        // taps on the notification body, which fire contentIntent.
        mainNotificationContentView.setOnClickPendingIntent(R.id.btn_exit, deletePendingIntent)

        mainNotificationContentView.setOnClickPendingIntent(
            R.id.btn_add, contentIntent
        )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists keeps the importance and sound the user set,
        // so repeating this on every alarm changes none of those settings.
        val builder =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    "1003",
                    "ALARM",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(notificationChannel)
                NotificationCompat.Builder(context, "1003")
            } else {
                NotificationCompat.Builder(context)
            }
        // The full-screen intent is attached on every API level, before the branch that picks the
        // layouts.
        builder.setFullScreenIntent(showIntent, true)

        val notification =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {


                builder
                    .setCustomContentView(smallNotifyContentView)
                    .setCustomBigContentView(mainNotificationContentView)
                    .setCustomContentView(smallNotifyContentView)
                    .setSmallIcon(R.mipmap.ic_tz)
                    .setDeleteIntent(deletePendingIntent)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setGroup("notify_alarm")
                    .setAutoCancel(true).build()
            } else {
                builder
                    .setContent(mainNotificationContentView)
                    .setCustomContentView(mainNotificationContentView)
                    .setSmallIcon(R.mipmap.ic_tz)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setGroup("notify_alarm")
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true).build()
            }


        // Both NotificationManager lookups return the same system service; the id 1003 matches the
        // channel id and the content request code.
        manager.notify(1003, notification)


    }
}
