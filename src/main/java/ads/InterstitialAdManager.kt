/*
 * Serves one interstitial placement through either an AdMob-backed manager or a MAX-backed
 * manager, chosen by a remote config flag when loadAd runs. loadAd obtains one wrapper through its
 * getInstance, attaches an AdLoadCallback that forwards each network event to the shared listener,
 * and starts loading. show, getNetworkName and clearExpired then check wrapper first and
 * maxWrapper second, so the wrapper that loadAd set serves them. Assign listener before events
 * arrive, and call loadAd before show; otherwise show returns false.
 */
package ads

import callback.AdLoadCallback

import android.app.Activity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.torvavel.bloodpressure.contentview.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

import app.ads.InterstitialAdManager as AdmobInterstitial
import app.analytics.RemoteConfigHelper
import app.ads.max.InterstitialAdManager as MaxInterstitial

import java.util.Objects

class InterstitialAdManager(
    val activity: Activity, adUnitId: String,
    val placement: String
) {
    /**
     * Set only by loadAd on the AdMob path; takes precedence over maxWrapper whenever both are
     * non-null.
     */
    var wrapper: AdmobInterstitial? = null
    var maxWrapper: MaxInterstitial? = null
    /**
     * Single receiver for the events of both networks; it is read when each event fires, so it can
     * be swapped after loading.
     */
    var listener: AdCallback? = null

    /**
     * Returns an empty string when no wrapper exists or the MAX wrapper has no loaded ad yet.
     */
    fun getNetworkName(): String {
        var name = ""
        if (wrapper != null) {
            name = wrapper?.getAdSourceName() ?: ""
        } else if (maxWrapper != null) {
            name = maxWrapper?.loadedAd?.networkName ?: ""
        }

        return name
    }


    fun loadAd() {
        // boost_max false selects AdMob, true selects MAX; the ad unit id comes from remote config
        // on either path.
        if (!RemoteConfigHelper.getMaxControl().boost_max) {
            wrapper = AdmobInterstitial.getInstance(activity, RemoteConfigHelper.getMobileAdId().interstitial_id,placement)
            wrapper?.listener = object :AdLoadCallback {
                override fun onAdDismissed() {
                    listener?.onAdClosed()
                }

                override fun onAdFailedToShow(error: AdError) {
                    listener?.onAdError(error.code, error.message)
                }

                override fun onAdImpression() {
                    listener?.onAdImpression()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener?.onAdLoadFailed()
                }

                override fun onAdClicked() {
                    listener?.onAdClicked()
                }

                override fun onAdLoaded(intersAd: InterstitialAd) {
                    listener?.onAdLoaded()
                }

                override fun onAdShowed() {
                    listener?.onAdOpened()
                }
            }

            wrapper?.loadAd()
        } else {
            maxWrapper =
                MaxInterstitial.getInstance(activity, RemoteConfigHelper.getMaxControl().max_inters_id,placement)
            maxWrapper?.listener = object : AdLoadCallback {
                override fun onMaxAdClicked(ad: MaxAd) {
                    listener?.onAdClicked()
                }

                override fun onAdLoaded(ad: MaxAd) {
                    listener?.onAdLoaded()
                }

                // MAX reports one display event, so it is mapped to both onAdOpened and
                // onAdImpression, in that order.
                override fun onAdDisplayed(ad: MaxAd) {
                    listener?.onAdOpened()
                    listener?.onAdImpression()
                }

                override fun onAdHidden() {
                    listener?.onAdClosed()
                }

                override fun onAdDisplayFailed(error: MaxError) {
                    listener?.onAdError(error.code, error.message)
                }


                override fun onAdLoadFailed(error: MaxError) {
                    listener?.onAdLoadFailed()
                }
            }
            maxWrapper?.loadAd()
        }

    }

    /**
     * Locks on this manager so concurrent show calls run one at a time; the passed activity is
     * used only on the AdMob path.
     */
    @Synchronized
    fun show(activity: BaseActivity<*>, placement: String): Boolean {
        return if (wrapper != null) {
            wrapper?.showAd(activity, placement)!!
        } else if (maxWrapper != null) {
            maxWrapper?.showAd(placement)!!
        } else false
    }

    // Drops a cached ad that is older than 55 minutes, already shown or no longer usable
    fun clearExpired() {
        wrapper?.let {
            val pos = it.position
            try {
                val existing = AdmobInterstitial.instances[pos]
                if (existing != null) {
                    // Math.abs also treats a clock that moved backwards as elapsed time; for
                    // example, an ad loaded 3,300,000 ms ago counts as expired.
                    val expired = Math.abs(System.currentTimeMillis() - existing.lastLoadTime) >= 55 * 60 * 1000L
                    // An ad that is still fresh is dropped anyway once shown, not ready, or
                    // flagged pending.
                    if (expired || existing.hasShown || !existing.isAdReady || it.hasPendingFlag) {
                        it.interstitialAd = null
                        it.isLoading = false
                        // Clears the shared cache entry and the static instance, not just this
                        // wrapper's fields.
                        AdmobInterstitial.instances.remove(pos)
                        AdmobInterstitial.instance = null
                        Objects.toString(AdmobInterstitial.instances[pos])
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        maxWrapper?.let {
            val pos = it.position
            try {
                val expired = Math.abs(System.currentTimeMillis() - it.loadTimeMillis) >= 55 * 60 * 1000L
                // isReady != true also holds when interstitialAd is null.
                val shownOrInvalid = it.hasShown || !it.isLoaded || it.displayFailed || it.interstitialAd?.isReady != true
                if (expired || shownOrInvalid) {
                    it.interstitialAd = null
                    it.isLoading = false
                    MaxInterstitial.instances.remove(pos)
                    MaxInterstitial.currentInstance = null
                    Objects.toString(MaxInterstitial.instances[pos])
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
