/*
 * Builds, but does not post, the notification for a pushed info item: title and content come from
 * the FCMDate, and a tap opens StartActivity carrying the ArtiNotifyDate under "bundle_info_data".
 * The caller must hand the returned Notification to a NotificationManager itself. Whether a
 * full-screen intent is attached depends on the notification_user codes and on the install source
 * stored in MMKV under "ad_network", which AttributionCallback writes. Channel "1004" is created
 * silent.
 */
package app.notification

import app.analytics.RevenueTracker
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.StartActivity
import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate
import com.torvavel.bloodpressure.datamodel.FCMDate
import com.tencent.mmkv.MMKV

object InfoNotifier {

    fun buildInfoNotification(
        remoteData: FCMDate,
        artiNotifyDate: ArtiNotifyDate
    ): Notification {
        val context = MainApp.appContext
        // The request event is logged on every build, whether or not the notification is later
        // posted.
        RevenueTracker.logGaldeliaEvent("notify_info_request", Bundle())
        val intent = Intent(context, StartActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("context_click_channel", 1004)
            putExtra("bundle_info_data", artiNotifyDate)
        }

        // Both contentIntent and showIntent use request code 102, but one names StartActivity and
        // the other has no component, so Intent matching keeps them as two separate
        // PendingIntents.
        val contentIntent = PendingIntent.getActivity(
            context,
            102,
            intent,
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val showIntent = PendingIntent.getActivity(
            context,
            102,
            Intent(),
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        // Both views inflate the same layout; the collapsed copy hides tv_content so it shows only
        // the title, while the expanded copy shows both title and content.
        val smallRemoteViews = RemoteViews(
            context.packageName,
            R.layout.layout_notify_info
        )
        smallRemoteViews.setTextViewText(R.id.tv_title, remoteData.title)
        smallRemoteViews.setTextViewText(R.id.tv_content, remoteData.content)
        smallRemoteViews.setViewVisibility(R.id.tv_content, View.GONE)


        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.layout_notify_info
        )
        remoteViews.setTextViewText(R.id.tv_title, remoteData.title)
        remoteViews.setTextViewText(R.id.tv_content, remoteData.content)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        1004.toString(),
                        "INFO",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                // A null sound makes the channel silent; Android fixes a channel's sound once it
                // exists, so this setting takes effect only when channel "1004" is first created.
                notificationChannel.setSound(null, null)
                notificationManager.createNotificationChannel(notificationChannel)
                NotificationCompat.Builder(context, 1004.toString())
            } else {
                NotificationCompat.Builder(context)
            }

        // 1: full-screen for organic installs, 2: full-screen for attributed installs
        remoteData.notification_user.forEach {
            // Code 1 attaches the full-screen intent when the install counts as organic, meaning
            // ad_network is empty or equals "organic" in any case. Example: for "Organic", a is
            // false, so code 1 applies and code 2 does not.
            if (it == 1) {
                val ad =
                    MMKV.defaultMMKV().getString("ad_network", "")
                val a = !ad.equals("", false) && ad.equals("organic", true).not()
                if (!a) {
                    builder.setFullScreenIntent(showIntent, true)
                }
            } else if (it == 2) {
                val ad =
                    MMKV.defaultMMKV().getString("ad_network", "")
                val a = !ad.equals("", false) && ad.equals("organic", true).not()
                // Code 2 needs a non-empty ad_network other than "organic". An empty list or any
                // other code leaves the builder without a full-screen intent, and a repeated code
                // only sets the same intent again.
                if (a) {
                    builder.setFullScreenIntent(showIntent, true)
                }
            }
        }
        // API 31 and later get separate collapsed and expanded views, while older versions use the
        // full view in both slots. No delete intent is set, so dismissing this notification sends
        // nothing.
        return if (android.os.Build.VERSION.SDK_INT >= 31) {

            builder.setCustomContentView(smallRemoteViews)
                .setCustomBigContentView(remoteViews)
                .setCustomContentView(smallRemoteViews)
                .setSmallIcon(R.mipmap.ic_tz)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setGroup("notify_info").setAutoCancel(true).build()
        } else {
            builder.setContent(remoteViews)
                .setCustomContentView(remoteViews)
                .setSmallIcon(R.mipmap.ic_tz)
                .setContentIntent(contentIntent)
                .setGroup("notify_info")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true).build()
        }
    }
}
