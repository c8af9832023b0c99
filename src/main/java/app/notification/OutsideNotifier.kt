/*
 * Posts one of two silent tip notifications, an article tip or a health tip, chosen by
 * OutsideData.isArt. That flag picks every id as a pair: notification and channel 1002 or 1001,
 * and cancel broadcast "cancel_article" with code 1101 or "cancel_health" with 1100. One tip of
 * each kind can therefore be on screen at once, and a new tip replaces only its own kind.
 * showNotification forwards to the single Sender, and healthTabFirst steers which tab a health tip
 * opens.
 */
package app.notification

import app.analytics.RevenueTracker
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.StartActivity
import com.torvavel.bloodpressure.datamodel.AdResultData

object OutsideNotifier {

    /**
     * Created once with the object; every showNotification call goes through this instance.
     */
    val sender = Sender()
    /**
     * Read each time a health tip is built: true sends tab 1 and false sends tab 0, while article
     * tips always send tab 2.
     */
    var healthTabFirst = false
    val lock = Any()

    /**
     * A null argument throws NullPointerException at the !! before anything is logged or posted.
     */
    fun showNotification(data: AdResultData.OutsideData?) = sender.showOutsideNotification(data!!)

    class Sender {
        fun showOutsideNotification(data: AdResultData.OutsideData) {

            val manager =
                MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val context = MainApp.appContext

            val intent = Intent(
                context, StartActivity::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Each call logs notify_arti_tip_request or notify_health_tip_request once, while the
            // intent is prepared and before the notification is posted.
            if (data.isArt) {
                intent.putExtra(
                    "context_trans_tab", 2
                )
                intent.putExtra("context_click_channel", 1002)
                RevenueTracker.logGaldeliaEvent("notify_arti_tip_request", Bundle())
            } else {
                intent.putExtra(
                    "context_trans_tab", if (healthTabFirst) 1 else 0
                )
                intent.putExtra("context_click_channel", 1001)
                RevenueTracker.logGaldeliaEvent("notify_health_tip_request", Bundle())
            }

            // The request code is the notification's id: extras are not matched, so a shared code
            // would give a waiting notification the latest call's extras.
            val contentIntent = PendingIntent.getActivity(
                context,
                if (data.isArt) 1002 else 1001,
                intent,
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            // This PendingIntent is equal to the full-screen one AlarmNotifier creates, so both
            // notifiers hold the same token.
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

            // btn_go on both the small and big views launches the same contentIntent as a tap on
            // the body, so either view opens the chosen tab.
            val smallRemoteViews = RemoteViews(
                context.packageName,
                R.layout.layout_notify_outside_small
            )
            smallRemoteViews.setTextViewText(R.id.tv_title, data.title)
            smallRemoteViews.setTextViewText(
                R.id.tv_content,
                data.content
            )
            smallRemoteViews.setOnClickPendingIntent(R.id.btn_go, contentIntent)
            val builder: NotificationCompat.Builder
            val mainRemoteViews = RemoteViews(
                context.packageName,
                R.layout.layout_notify_outside
            )
            mainRemoteViews.setTextViewText(R.id.tv_title, data.title)
            mainRemoteViews.setTextViewText(R.id.tv_content, data.content)
            mainRemoteViews.setOnClickPendingIntent(R.id.btn_go, contentIntent)
            // Fires when the user dismisses the tip; separate request codes and actions keep the
            // article and health cancels from overwriting each other's PendingIntent.
            val cancelIntent = PendingIntent.getBroadcast(
                context,
                if (data.isArt) 1101 else 1100,
                Intent(if (data.isArt) "cancel_article" else "cancel_health"),
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            builder =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Both channels carry the name "OUTSIDE" and differ only by id; the null sound
                    // takes effect only when each channel is first created.
                    val notificationChannel =
                        NotificationChannel(
                            if (data.isArt) 1002.toString() else 1001.toString(),
                            "OUTSIDE",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                    notificationChannel.setSound(null, null)
                    notificationManager.createNotificationChannel(notificationChannel)
                    NotificationCompat.Builder(
                        context,
                        if (data.isArt) 1002.toString() else 1001.toString()
                    )
                } else {
                    NotificationCompat.Builder(context)
                }
            // Every tip, article or health, gets the full-screen intent on every API level.
            builder.setFullScreenIntent(showIntent, true)
            // From API 31 the collapsed view is the small layout and the expanded view is the full
            // layout; below that the full layout fills both slots.
            val notification = if (android.os.Build.VERSION.SDK_INT >= 31) {

                builder.setCustomContentView(smallRemoteViews)
                    .setCustomBigContentView(mainRemoteViews)
                    .setCustomContentView(smallRemoteViews)
                    .setSmallIcon(R.mipmap.ic_tz)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(cancelIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setGroup("notify_outside").setAutoCancel(true).build()
            } else {
                builder.setContent(mainRemoteViews)
                    .setCustomContentView(mainRemoteViews)
                    .setSmallIcon(R.mipmap.ic_tz)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(cancelIntent)
                    .setGroup("notify_outside")
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true).build()
            }
            // Both manager lookups return the same service; posting under 1002 or 1001 replaces
            // only an earlier tip of the same kind.
            manager.notify(if (data.isArt) 1002 else 1001, notification)


        }
    }
}
