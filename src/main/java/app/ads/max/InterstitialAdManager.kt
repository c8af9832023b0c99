/*
 * Manages one AppLovin MAX interstitial per position. loadAd either hands back a cached ad or
 * requests a new one, and the SDK listener keeps the flags isLoaded, hasShown, displayFailed and
 * loadTimeMillis up to date. showAd reads those flags to decide whether it can display. It also
 * waits a minimum interval that depends on where the user came from, and any show it rejects
 * starts a reload. The Factory keeps one manager for each position and remembers the one asked for
 * last.
 */
package app.ads.max

import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import app.analytics.EventLogger
import app.util.ElapsedTime
import callback.AdLoadCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.torvavel.bloodpressure.MainApp
import com.tencent.mmkv.MMKV
import java.util.Objects
import kotlin.math.abs

class InterstitialAdManager(
    val activity: Activity,
    val adUnitId: String,
    val position: String
) {
    var interstitialAd: MaxInterstitialAd? = null
    var isLoading: Boolean = false
    var listener: AdLoadCallback? = null
    var loadedAd: MaxAd? = null
    var isLoaded = false
    var hasShown = false // 标记广告是否已展示
    var placement: String = ""
    /**
     * Set on each successful load. Both the 55-minute reuse check and showAd's staleness check
     * measure from it. While it is still 0, showAd sees an age far over 55 minutes, so it reloads
     * and returns false.
     */
    var loadTimeMillis: Long = 0
    /**
     * Set when the SDK reports a display failure. It stops loadAd from reusing the cached ad until
     * the next successful load clears it.
     */
    var displayFailed: Boolean = false

    fun loadAd() {
        val cacheTime = abs(System.currentTimeMillis() - loadTimeMillis)
        // 总计超时7s
        if (interstitialAd == null || isLoading == false || abs(System.currentTimeMillis() - 0) >= 7 * 1000) {
            // With boost_max on, nothing is requested until the SDK is initialized. The caller has
            // to call loadAd again later.
            if (RemoteConfigHelper.getMaxControl().boost_max && !AppLovinSdk.getInstance(MainApp.appContext).isInitialized) {
                return
            }
            // An unshown ad younger than 55 minutes (3,300,000 ms) that has not failed to display
            // is handed back through the listener without a new request.
            if (isLoaded && !hasShown && !displayFailed && interstitialAd != null && loadedAd != null && cacheTime < 55 * 60 * 1000) {
                listener?.onAdLoaded(loadedAd!!)
                return
            }
            isLoading = true
            // Each request builds a new MaxInterstitialAd that replaces the previous one, so the
            // listeners are attached again below.
            interstitialAd = MaxInterstitialAd(adUnitId, activity)
            interstitialAd?.setListener(object : MaxAdListener {
                override fun onAdLoaded(maxAd: MaxAd) {
                    // The outside listener is called before the flags are updated. If it calls
                    // showAd from here, showAd still sees the previous load time and flags.
                    listener?.onAdLoaded(maxAd)
                    loadTimeMillis = System.currentTimeMillis()
                    isLoading = false
                    displayFailed = false
                    hasShown = false
                    isLoaded = true
                    loadedAd = maxAd
                    EventLogger.log("ad_inters_load_success_all")
                }

                override fun onAdDisplayed(maxAd: MaxAd) {
                    listener?.onAdDisplayed(maxAd)
                    val currentTime = System.currentTimeMillis()
                    // Stores the display time under the same key that showAd reads for its
                    // interval gate.
                    MMKV.defaultMMKV().putLong("ad_inters_interval_time", currentTime)
                    hasShown = true
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    listener?.onAdHidden()
                }

                override fun onAdClicked(maxAd: MaxAd) {
                }

                override fun onAdLoadFailed(s: String, maxError: MaxError) {
                    listener?.onAdLoadFailed(maxError)
                    RevenueTracker.logGaldeliaEvent("ad_inters_load_fail_all", Bundle().apply {
                        putString("inters_load_err_code", maxError.code.toString())
                    })
                    // Clearing isLoading lets a later loadAd retry. The other flags keep their
                    // earlier values.
                    isLoading = false
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                    listener?.onAdDisplayFailed(maxError)
                    displayFailed = true
                    RevenueTracker.logGaldeliaEvent("ad_inters_impress_fail_all", Bundle().apply {
                        putString("inters_impress_err_code", maxError.code.toString())
                    })
                }

            })
            interstitialAd?.setAdReviewListener(
                app.listeners.SharedAdCallback(this, 5)
            )
            EventLogger.log("ad_inters_use_load")
            interstitialAd?.loadAd()
        }
    }

    /**
     * Shows the interstitial once the interval has passed and a fresh ad is ready;
     * returns whether it was shown.
     * **/
    fun showAd(placement: String): Boolean {
        this.placement = placement
        // An empty ad_network value, or "organic" in any letter case, uses inters_ad_interval_o.
        // Any other value uses inters_ad_interval_p. Both limits are in seconds, multiplied to
        // milliseconds; for example, a value of 30 rejects a show less than 30000 ms after the
        // last display.
        val adUserIdentity = MMKV.defaultMMKV()
            .getString("ad_network", "")
        if (adUserIdentity.equals("", ignoreCase = false) || adUserIdentity.equals("organic", ignoreCase = true)) {
            //自然量
            if ((ElapsedTime.since(
                    "ad_inters_interval_time",
                    0L,
                    System.currentTimeMillis()
                ) < RemoteConfigHelper.getAdControlSwitch().inters_ad_interval_o * 1000)
            ) {
                return false
            }
        } else {
            //买量
            if ((ElapsedTime.since(
                    "ad_inters_interval_time",
                    0L,
                    System.currentTimeMillis()
                ) < RemoteConfigHelper.getAdControlSwitch().inters_ad_interval_p * 1000)
            ) {
                return false
            }
        }

        // Logged only after the interval check has passed.
        RevenueTracker.logGaldeliaEvent("ad_done_inter_show_use", Bundle())
        // Example: an ad loaded at time t and shown at t plus 56 minutes has an age of 3,360,000
        // ms, which is over 3,300,000 ms. The show is refused and a reload starts.
        if (System.currentTimeMillis() - loadTimeMillis > 55 * 60 * 1000 || hasShown) {
            // 如果缓存超时或广告已展示过
            System.currentTimeMillis()
            if (hasShown) {
               EventLogger.log("ad_done_inter_ad_has_show")
            } else {
                EventLogger.log("ad_done_inter_ad_cache_out_time")
            }
            loadAd()
            return false
        }
        // The isReady check catches ads the SDK no longer treats as ready, even while isLoaded is
        // still true.
        if (interstitialAd == null || isLoaded != true || interstitialAd?.isReady == false) {
            Objects.toString(interstitialAd)
            interstitialAd?.isReady
            EventLogger.log("ad_inter_show_fail")
            loadAd()
            return false
        }
        EventLogger.log("ad_done_inter_show")
        // Returns true as soon as display is requested. Whether it actually appeared is reported
        // later through onAdDisplayed or onAdDisplayFailed.
        interstitialAd?.showAd(placement)
        return true
    }


    companion object Factory {
        /**
         * Keyed by position only. A later call with the same position returns the first manager,
         * keeping its original activity and adUnitId.
         */
        val instances = hashMapOf<String, InterstitialAdManager>()
        @SuppressLint("StaticFieldLeak")
        var currentInstance: InterstitialAdManager? = null

        fun getInstance(
            activity: Activity,
            adUnitId: String,
            adPosition: String
        ): InterstitialAdManager {
            var adManager = instances[adPosition]
            if (adManager == null) {
                adManager = InterstitialAdManager(activity, adUnitId, adPosition)
                instances[adPosition] = adManager
            }
            // Updated on every call, including when an existing manager is returned.
            currentInstance = adManager
            return adManager
        }
    }
}
