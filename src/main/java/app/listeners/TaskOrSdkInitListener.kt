/*
 * Routes several unrelated callbacks to app-wide side effects: ad SDK startup logs and broadcasts,
 * a messaging extension becomes bytes, auth challenges are declined, and task completions are
 * logged or recorded. Only onComplete reads mode, where 15 picks review-result logging and any
 * other value may store a timestamp in MMKV.
 */
package app.listeners

import android.content.Context
import android.os.Bundle
import android.util.Log

import app.analytics.EventLogger
import app.analytics.RevenueTracker

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV

import java.io.IOException

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * One shared implementation of several callback interfaces; [mode] selects
 * which target each callback forwards to.
 */
class TaskOrSdkInitListener<T>(val mode: Int) : OnCompleteListener<T>,
        AppLovinSdk.SdkInitializationListener,
        Transformer<Any, Any>, Authenticator {

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        Log.e("AdMobAd", "Max Sdk initialize success")
        RevenueTracker.logGaldeliaEvent("max_sdk_init_success", Bundle())
        // Posts an empty payload, so subscribers to this key react to the event itself rather than
        // its value.
        LiveEventBus.get<Any>("event_ad_initialled").post("")
    }

    override fun apply(input: Any): Any {
        // A non-MessagingClientEventExtension input throws ClassCastException here.
        input as MessagingClientEventExtension
        return input.toByteArray()
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        // Authenticator.NONE returns null, so OkHttp stops instead of retrying the challenged
        // request.
        return Authenticator.NONE.authenticate(route, response)
    }

    override fun onComplete(task: Task<T>) {
        when (mode) {
            15 -> {
                if (task.isSuccessful) {
                    EventLogger.log("GP_review_show_success")
                } else {
                    EventLogger.log("GP_review_show_fail")
                }
            }
            else -> {
                if (task.isSuccessful) {
                    // The cast assumes a Boolean result; any other type throws.
                    val updated = task.result as Boolean
                    if (updated) {
                        val time = System.currentTimeMillis()
                        // Only a true result overwrites the stored time, so a false result keeps
                        // the previous value.
                        MMKV.defaultMMKV().putLong("fb_last_refresh_time", time)
                    }
                }
            }
        }
    }
}
