/*
 * Connects the Galdelia SDK and asks it for install attribution until an ad_network value is
 * stored in MMKV. initGaldelia creates and connects the SDK and must run first. requestAttribution
 * is rate-limited in memory and hands each reply to a new AttributionCallback. Both methods lock
 * this object, the same lock the callback takes while writing.
 */
package galdelia.attribution

import app.analytics.RevenueTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.torvavel.bloodpressure.DelayedTask
import com.torvavel.bloodpressure.MainApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tencent.mmkv.MMKV
import com.galdelia.android.GaldeliaSDK

@SuppressLint("StaticFieldLeak")
object GaldeliaTracker {
    /**
     * Null until initGaldelia runs; after that the same instance is reused.
     */
    var galdeliaSdk: GaldeliaSDK? = null
    var initialized = false


    @Synchronized
    fun requestAttribution() {
        // Throttle requests to one every 30 seconds
        val sinceLast = System.currentTimeMillis() - lastAttemptTime
        // lastAttemptTime starts at 0, so the first call always passes. Example: calls at t, t+10
        // s and t+31 s send requests only at t and t+31 s.
        if (sinceLast < 30 * 1000) return
        val s = MMKV.defaultMMKV().getString("ad_network", "")
        // Once attribution is stored, every later call returns here without stamping the time or
        // contacting the SDK.
        if (!s.isNullOrBlank()) {
            MMKV.defaultMMKV().getString("ad_network", "")
            return
        }
        lastAttemptTime = System.currentTimeMillis()
        // The stored flag limits the galdelia_request event to once per install.
        if (!MMKV.defaultMMKV().getBoolean("galdelia_request", false)) {
            if (RevenueTracker.firebaseAnalytics == null) {
                RevenueTracker.firebaseAnalytics = Firebase.analytics
            }
            RevenueTracker.firebaseAnalytics?.logEvent("galdelia_request", Bundle())
            MMKV.defaultMMKV().putBoolean("galdelia_request", true)
        }

        // Without initGaldelia having run, no request is sent, though the time is still stamped.
        galdeliaSdk?.getAttributionInfo(AttributionCallback())
    }

    @Synchronized
    fun initGaldelia() {
        if (galdeliaSdk == null) {
            galdeliaSdk =
                GaldeliaSDK.getInstance(
                    MainApp.appContext,
                    "YOUR_GALDELIA_API_KEY"
                )
        }
        // This block runs on every call, so each call sets the store and calls connect again even
        // when the instance already exists.
        galdeliaSdk!!.apply {
            setAppStore(GaldeliaSDK.AppStoreType.googleplay)
            connect()
            MMKV.defaultMMKV().putBoolean("can_init_galdelia", false)
            val installationId = analyticsInstallationId
            if (installationId != null) {
                MMKV.defaultMMKV().putString("analytics_installation_id", installationId)
            }
            // When ad_network is known, the init event goes through
            // RevenueTracker.logGaldeliaEvent; otherwise it is logged straight to Firebase
            // Analytics, which is created on demand.
            if (!MMKV.defaultMMKV().getString("ad_network", "").isNullOrBlank()) {
                RevenueTracker.logGaldeliaEvent("galdelia_init", Bundle())
            } else {
                if (RevenueTracker.firebaseAnalytics == null) {
                    RevenueTracker.firebaseAnalytics = Firebase.analytics
                }
                RevenueTracker.firebaseAnalytics?.logEvent("galdelia_init", Bundle())
            }
            // DelayedTask(1) runs on the main thread about two seconds later.
            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(1), 2000)
        }
    }

    /**
     * Kept in memory only, so a new process starts at 0 and its first call skips the throttle.
     */
    var lastAttemptTime = 0L

}
