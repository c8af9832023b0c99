/*
 * Reads the install referrer from the Play install referrer service and reports it as one
 * analytics event. fetchInstallReferrer opens a connection unless one is already pending or the
 * MMKV flag bi_fb_success is set. ReferrerStateListener stores the referrer string and server
 * timestamps in MMKV and ends the connection. Three seconds later, on the main thread, it sends
 * the AppLoaded event and sets bi_fb_success. The shared connecting flag is cleared on every setup
 * result and on disconnect, so calling fetchInstallReferrer again can retry a failed attempt.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import app.analytics.RevenueTracker.logGaldeliaEvent as fireCustEvent
import com.tencent.mmkv.MMKV

object InstallReferrerTracker {

    @JvmField
    var connecting: Boolean = false

    @Synchronized
    fun fetchInstallReferrer(context: Context) {
        // Skip while a connection is pending or once the referrer has been reported
        if (connecting || MMKV.defaultMMKV().getBoolean(
                "bi_fb_success", false
            )
        ) return
        connecting = true
        val referrerClient = InstallReferrerClient.newBuilder(context).build()

        // The result arrives later in ReferrerStateListener, which ends this client's connection.
        referrerClient.startConnection(ReferrerStateListener(referrerClient))
    }

    class ReferrerStateListener(private val client: InstallReferrerClient) :
        InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> try {
                    val response: ReferrerDetails = client.installReferrer
                    if (!response.installReferrer.isNullOrBlank()) {
                        MMKV.defaultMMKV().putString("bi_referrer_info", response.installReferrer)
                    }
                    // A zero timestamp is not written, so an earlier stored value stays. The event
                    // below still carries the raw values, including zero or a blank referrer.
                    if (response.referrerClickTimestampServerSeconds != 0L) {
                        response.referrerClickTimestampServerSeconds.let {
                            MMKV.defaultMMKV()
                                .putLong("bi_referrer_click", it)
                        }
                    }
                    if (response.installBeginTimestampServerSeconds != 0L) {
                        response.installBeginTimestampServerSeconds.let {
                            MMKV.defaultMMKV()
                                .putLong("bi_referrer_install", it)
                        }
                    }

                    // If reading the referrer throws, this post is skipped and bi_fb_success stays
                    // false, so the next fetchInstallReferrer connects again.
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        fireCustEvent(CustomEvent.AppLoaded.toString(), Bundle().apply {
                            putString("bi_referrer_client", response.installReferrer)
                            putLong(
                                "bi_sub_client", response.referrerClickTimestampServerSeconds
                            )
                            putLong(
                                "bi_inApp_client", response.installBeginTimestampServerSeconds
                            )
                            putBoolean(CustomParam.AppLoaded.Banana().name, true)
                        })
                        // Set only inside the delayed runnable, after the event has been handed to
                        // fireCustEvent.
                        MMKV.defaultMMKV().putBoolean("bi_fb_success", true)

                    }, 3000)

                } catch (e: Exception) {
                } finally {
                    // Cleared and ended even when reading the referrer throws, so a later call can
                    // retry.
                    client.endConnection()
                    connecting = false
                }

                // These two responses, and every other one, also clear the flag, so a later call
                // can try again.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> connecting =
                    false

                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> connecting =
                    false

                else -> connecting = false
            }
        }

        /**
         * Only clears the flag; the connection is not ended here.
         */
        override fun onInstallReferrerServiceDisconnected() {
            connecting = false
        }
    }
}
