/*
 * Turns the server's reply to a push message into a local notification. When the request succeeds
 * and both the response body and the FCMDate given to the constructor are non-null, InfoNotifier
 * builds a notification from the two and it is posted. An error status or a failure shows nothing.
 */
package com.sollanex

import android.app.NotificationManager
import android.content.Context
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate
import com.torvavel.bloodpressure.datamodel.FCMDate
import app.notification.InfoNotifier
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationCallback(val fcmDate: FCMDate?) : Callback<ArtiNotifyDate> {

    override fun onResponse(
        call: Call<ArtiNotifyDate>,
        response: Response<ArtiNotifyDate>
    ) {
        if (response.isSuccessful) {
            response.toString()

            val resultDate = response.body()
            resultDate.toString()
            if (resultDate != null && fcmDate != null) {
                val notificationManager = MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Because the ID is fixed at 1004, each notification posted here replaces the one
                // before it.
                notificationManager.notify(1004, InfoNotifier.buildInfoNotification(fcmDate, resultDate))
            }
        } else {
            response.toString()
        }
    }

    override fun onFailure(
        call: Call<ArtiNotifyDate>,
        t: Throwable
    ) {
        t.message
    }
}
