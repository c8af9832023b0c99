/*
 * Loads and shows one AdMob interstitial per placement position, and keeps the loaded ad cached
 * between calls. getInstance hands out the manager registered for a position, and creates one on
 * first use. loadAd gives listener the cached ad if it is ready, unshown and under 55 minutes old.
 * Otherwise it starts a request whose callback stores the ad and attaches its callbacks. showAd
 * first enforces a remote-configured gap since the last interstitial. It then shows the cached ad
 * if it is fresh and unshown, or logs why it can't and calls loadAd.
 */
package app.ads

import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.analytics.EventLogger
import app.util.ElapsedTime
import app.listeners.PaidEventOrReviewListener
import callback.AdLoadCallback
import com.torvavel.bloodpressure.contentview.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tencent.mmkv.MMKV
import kotlin.properties.Delegates

class InterstitialAdManager(
    val context: Context, val adUnitId: String, val position: String
) {
    var interstitialAd: InterstitialAd? = null
    var isLoading: Boolean = false
    /**
     * This stays 0 until the first successful load, so the age checks then treat the cache as
     * expired.
     */
    var lastLoadTime: Long = 0
    var hasShown = false
    var listener: AdLoadCallback? = null
    /**
     * This holds the placement of the latest showAd call, which the paid-event listener reports
     * with the revenue.
     */
    var placement: String = ""
    var isAdReady = false
    var statusFlag = false
    var auxStatusFlag = false
    // the names InterstitialAdCallback and the ads.InterstitialAdManager facade use
    var hasPendingFlag by ::statusFlag
    var hasPendingFlagTwo by ::auxStatusFlag

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: InterstitialAdManager? = null
        val instances: HashMap<String, InterstitialAdManager> = hashMapOf()
        fun getInstance(context: Context, adUnitId: String, adPosition: String): InterstitialAdManager {
            // instance is first overwritten with the lookup, which is null for a new position. A
            // later call with another adUnitId for a known position keeps the existing manager and
            // its unit.
            instance = instances[adPosition]
            return instance
                ?: InterstitialAdManager(
                    context, adUnitId, adPosition
                ).also {
                    instance = it
                    instances[adPosition] = it
                }
        }
    }

    // a cached ad older than 55 minutes is reloaded instead of shown
    private val CACHE_TIMEOUT = 3300 * 1000L

    fun loadAd() {
        var hasPendingFlag by Delegates.notNull<Boolean>()
        val elapsed = Math.abs(System.currentTimeMillis() - lastLoadTime)
        hasPendingFlag = (interstitialAd != null && isLoading && Math.abs(System.currentTimeMillis() - 0) < 7 * 1000)
        if (hasPendingFlag) return

        // Example: an ad loaded 30 minutes ago and never shown is 1,800,000 ms old, which is under
        // 3,300,000 ms. The cached ad goes to listener and no request is made.
        if (isAdReady && !hasShown && interstitialAd != null && elapsed < CACHE_TIMEOUT) {
            interstitialAd?.let { listener?.onAdLoaded(it) }
            return
        }
        isLoading = true
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                super.onAdLoaded(ad)
                // listener is told before interstitialAd and the flags are updated, so a listener
                // reading them here still sees the previous state.
                listener?.onAdLoaded(ad)
                interstitialAd = ad
                isAdReady = true
                isLoading = false
                hasShown = false
                lastLoadTime = System.currentTimeMillis()
                RevenueTracker.logGaldeliaEvent("ad_done_inter_load_success_all", Bundle())
                getAdSourceName()
                // These callbacks belong to the ad object, so each new ad needs its own.
                interstitialAd?.fullScreenContentCallback = InterstitialAdCallback(this@InterstitialAdManager)
                interstitialAd?.setOnPaidEventListener(
                    PaidEventOrReviewListener(
                        9, this@InterstitialAdManager, ad
                    )
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // isAdReady keeps its value here, but the null ad still fails the ready checks in
                // loadAd and showAd.
                interstitialAd = null
                isLoading = false
                listener?.onAdFailedToLoad(loadAdError)
                EventLogger.log("ad_done_inter_load_fail_all")
                super.onAdFailedToLoad(loadAdError)
            }
        })
        RevenueTracker.logGaldeliaEvent("ad_done_inter_load", Bundle())
    }

    fun showAd(activity: BaseActivity<*>, placement: String): Boolean {
        this.placement = placement
        var hasPendingFlag by Delegates.notNull<Boolean>()
        val getAdControlSwitch = RemoteConfigHelper.getAdControlSwitch()
        val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
        // An empty or "organic" ad_network (case ignored) selects the organic interval; any other
        // value selects the paid one.
        val intervalTime = if (adNetwork.equals("", false) || adNetwork.equals(
                "organic", true
            )
        ) getAdControlSwitch.inters_ad_interval_o else getAdControlSwitch.inters_ad_interval_p
        // too little time has passed since the last interstitial
        hasPendingFlag = ElapsedTime.since(
            "ad_inters_interval_time", 0L, System.currentTimeMillis()
        ) < intervalTime * 1000
        // Example: a 30 s interval with the last interstitial 20 s ago gives 20,000 < 30,000. The
        // method returns false without starting a reload.
        if (hasPendingFlag) {
            return false
        }
        RevenueTracker.logGaldeliaEvent("ad_done_inter_show_use", Bundle())
        hasPendingFlag = System.currentTimeMillis() - lastLoadTime <= CACHE_TIMEOUT
        if (hasPendingFlag && !hasShown) {
            if (interstitialAd != null && isAdReady) {
                EventLogger.log("ad_done_inter_show")
                interstitialAd?.show(activity)
                return true
            }
            EventLogger.log("ad_inter_show_fail")
        } else if (hasShown) {
            EventLogger.log("ad_done_inter_ad_has_show")
        } else {
            EventLogger.log("ad_done_inter_ad_cache_out_time")
        }
        // Every path that shows nothing requests another ad. loadAd may answer this from the
        // cache.
        loadAd()
        return false
    }

    fun getAdSourceName(): String? {
        // This is null when no ad is held or the response has no loaded adapter info.
        return interstitialAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName
    }
}
