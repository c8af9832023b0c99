/*
 * Keeps one native ad manager per configured AppLovin MAX native ad unit and hands back a recently
 * loaded ad from memory instead of requesting a new one. Callers get a manager from the
 * companion's obtain, set listener, then call loadAd. Results reach the listener either at once
 * from the kept ad or later from the MAX loader callbacks. Those callbacks update the shared
 * loading flags, timestamp and ad, and report load success, failure and revenue through
 * RevenueTracker.
 */
package app.ads.max

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import app.analytics.EventLogger
import callback.AdLoadCallback
import app.ads.AdNetworkRegistry
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import kotlin.math.abs

/**
 * The context and adPosition are fixed when obtain first creates the manager. Later obtain calls
 * for the same unit id leave them unchanged.
 */
class NativeAdManager(
    val context: Context,
    val adUnitId: String,
    var adPosition: String
) {
    companion object {
        /**
         * Holds whichever manager obtain returned last.
         */
        @SuppressLint("StaticFieldLeak")
        var current: NativeAdManager? = null
        /**
         * Keyed by ad unit id, not by position, so every position shares one manager while the
         * remote id stays the same.
         */
        val cache = HashMap<String, NativeAdManager>()
        fun obtain(context: Context, adPosition: String): NativeAdManager {
            val admobManagerCache = cache
            val networks = AdNetworkRegistry.supportedNetworks
            // One shared manager per configured native ad unit id
            current = admobManagerCache[RemoteConfigHelper.maxControl.max_native_id]
            if (current == null) {
                admobManagerCache[RemoteConfigHelper.maxControl.max_native_id] =
                    NativeAdManager(context, RemoteConfigHelper.maxControl.max_native_id, adPosition).also {
                        current = it
                    }
            }
            // Safe to force: current was either found in the cache or assigned just above.
            return current!!
        }
    }

    /**
     * Set by callers before loadAd. It is read at callback time, so a listener swapped mid-load
     * gets that load's result.
     */
    var listener: AdLoadCallback? = null
    var isLoading = false
    var isLoaded = false
    var isStale = false
    var loadedAt = 0L
    var adLoader: MaxNativeAdLoader? = null
    var adView: MaxNativeAdView? = null
    var adContainer: FrameLayout? = null
    var loadedAd: MaxAd? = null
    var tag = ""
    fun loadAd() {
        // Blocks overlapping requests. The flag is cleared only by the loaded and failed
        // callbacks, so until one of them fires, every call returns here.
        if (isLoading) return

        // Before the SDK is initialized nothing is loaded and the listener gets no callback.
        if (!AppLovinSdk.getInstance(context).isInitialized) return

        // A loaded ad is reused for up to 55 minutes unless it was marked stale
        val age = abs(System.currentTimeMillis() - loadedAt)
        // loadedAt starts at 0, so on the first call age is the whole epoch time and a network
        // load always happens. abs keeps a backwards clock change from producing a negative age.
        if (age < (3300 * 1000) && !isStale && isLoaded && loadedAd != null) {
            EventLogger.log("native_load_have_cache")
            // The kept ad is delivered synchronously, before loadAd returns.
            listener?.onNativeAdLoaded(loadedAd!!)
            return
        }
        isLoading = true

        // Each network load builds a new loader, which replaces the previous one in adLoader.
        val admobAdView = MaxNativeAdLoader(adUnitId, context)
        admobAdView.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
                val bundle = Bundle()
                RevenueTracker.logGaldeliaEvent("ad_native_load_success_all", bundle)
                loadedAt = System.currentTimeMillis()
                isStale = false
                isLoading = false
                isLoaded = true
                loadedAd = ad
                listener?.onNativeAdLoaded(ad)
            }

            override fun onNativeAdLoadFailed(adUnitId1: String, error: MaxError) {
                error.message
                val params = Bundle()
                params.putString("native_load_err_code", error.code.toString())
                RevenueTracker.logGaldeliaEvent("ad_native_load_fail_all", params)
                isLoading = false
                listener?.onAdLoadFailed(error)
            }

            override fun onNativeAdClicked(maxAd: MaxAd) {
                // A click sets the shared flag on ActivityLifecycleHandler.
                ActivityLifecycleHandler.adFlowActive = true
            }

            override fun onNativeAdExpired(maxAd: MaxAd) {
                super.onNativeAdExpired(maxAd)
            }
        })

        // Each paid impression is logged as a Firebase ad_impression and as a separate named
        // event.
        admobAdView.setRevenueListener {
            RevenueTracker.logMaxImpression(it)
            RevenueTracker.logGaldeliaEvent("max_native_revenue", Bundle())
        }
        admobAdView.loadAd()
        adLoader = admobAdView
    }

}
