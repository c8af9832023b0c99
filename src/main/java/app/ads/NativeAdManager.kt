/*
 * Loads, caches and renders Google Mobile Ads native ads. getInstance gives out one manager per
 * native ad unit ID read from RemoteConfigHelper. loadAd2 either reuses a cached ad that has not
 * been impressed yet or starts an AdLoader request. The loaded ad goes to
 * AnalyzerOrAdLoadedListener, and load, click and impression events go to NativeAdCallback. The
 * callback writes the state that loadAd2 reads to decide on reuse (isLoading, adLoaded, loadTime,
 * impressionRecorded) and forwards outcomes to the AdLoadCallback. populateNativeAdView binds an
 * ad's assets into a NativeAdView layout.
 */
package app.ads

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.analytics.EventLogger
import app.listeners.AnalyzerOrAdLoadedListener

import callback.AdLoadCallback
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdManager(
    val context: Context,
    val adUnitId: String,
    var adPosition: String
) {

    /**
     * Receives load, click and impression events for one manager's AdLoader request and mirrors
     * them into that manager's fields.
     */
    class NativeAdCallback(
        private val adManager: NativeAdManager
    ) : AdListener() {
        override fun onAdClicked() {
            // adClicked is set only for ad sources that AdNetworkRegistry supports; onAdImpression
            // resets it.
            if(AdNetworkRegistry.isSupported(adManager.getLoadedAdSource()) && !adManager.adClicked) {
                adManager.adClicked = true
            }
            ActivityLifecycleHandler.adFlowActive = true
        }

        override fun onAdClosed() {
            adManager.callback
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            // Clearing isLoading lets the next loadAd2 call start a new request.
            adManager.isLoading = false
            val code = error.code.toString();
            val message = error.message
            RevenueTracker.logGaldeliaEvent("ad_native_load_fail_all", Bundle().apply {
                putString("native_load_err_code", code)
            })
            adManager.callback?.onAdmobAdFailedToLoad(error)
        }

        override fun onAdImpression() {
            adManager.run {
                // impressionRecorded = true makes the next loadAd2 skip the cache and request a
                // fresh ad.
                callback?.onAdmobAdClosed()
                adClicked = false
                impressionRecorded = true
            }
        }

        override fun onAdLoaded() {
            val adSource = adManager.getLoadedAdSource()
            RevenueTracker.logGaldeliaEvent("ad_native_load_success_all", Bundle())
            adManager.run {
                // loadTime starts the 55-minute reuse window checked in loadAd2.
                loadTime = System.currentTimeMillis()
                impressionRecorded = false
                isLoading = false
                adLoaded = true
                // The same callback fires on a cache hit in loadAd2, so callers handle fresh and
                // cached ads alike.
                callback?.onAdmobAdOpened()
            }
        }

        override fun onAdOpened() {
            ActivityLifecycleHandler.adFlowActive = true
        }

    }

    companion object {
        /**
         * Keyed by native ad unit ID, so positions that share an ID share one manager and its
         * cached ad.
         */
        val instances = HashMap<String, NativeAdManager>()

        @SuppressLint("StaticFieldLeak")
        var currentInstance: NativeAdManager? = null

        @JvmStatic
        fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
            adView.run {
                mediaView = findViewById(R.id.ad_native_media)
                headlineView = findViewById(R.id.title_text_view)
                bodyView = findViewById(R.id.body_text_view)
                callToActionView = findViewById(R.id.cta_button)
                iconView = findViewById(R.id.icon_image_view)
                advertiserView = findViewById(R.id.advertiser_textView)

                (headlineView as TextView).text = nativeAd.headline

                mediaView?.setMediaContent(nativeAd.mediaContent)

                if (nativeAd.body == null) {
                    // INVISIBLE keeps the view's space in the layout, unlike GONE.
                    bodyView?.visibility = View.INVISIBLE
                } else {
                    bodyView?.visibility = View.VISIBLE
                    (bodyView as TextView).text = nativeAd.body
                    try {
                        // indent the first line of the body by the icon's width
                        val ssb = SpannableString(nativeAd.body)
                        // If the ad has no icon, the !! throws, the catch logs it, and the body
                        // keeps the plain text set above.
                        val d = nativeAd.icon!!.drawable
                        val w = d.intrinsicWidth
                        d.setBounds(0, 0, w, d.intrinsicHeight)
                        // The margin is the icon's pixel width divided by screen density, rounded
                        // to the nearest integer. For example, a 96 px icon at density 3.0 gives
                        // 96 / 3 + 0.5 = 32.5, which becomes 32. The span covers only the first
                        // character and indents only the first line.
                        ssb.setSpan(LeadingMarginSpan.Standard((w / MainApp.appContext.resources.displayMetrics.density + 0.5f).toInt(), 0), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        (bodyView as TextView).text = ssb
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                if (nativeAd.callToAction == null) {
                    callToActionView?.visibility = View.INVISIBLE
                } else {
                    callToActionView?.visibility = View.VISIBLE
                    (callToActionView as Button).text = nativeAd.callToAction
                }

                // With no icon, iconView's visibility is left as the layout had it.
                if (nativeAd.icon != null) {
                    (iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                    iconView?.visibility = View.VISIBLE
                }

                setNativeAd(nativeAd)
            }
        }

        fun getInstance(context: Context, adPosition: String): NativeAdManager {
            // Lookup uses only the ad unit ID. When an instance already exists, the context and
            // adPosition passed here are ignored.
            currentInstance = instances[RemoteConfigHelper.getMobileAdId().native_id]
            if (currentInstance == null) {
                currentInstance = NativeAdManager(
                    context,
                    RemoteConfigHelper.getMobileAdId().native_id,
                    adPosition
                )
                instances[RemoteConfigHelper.getMobileAdId().native_id] = currentInstance!!
            }
            return currentInstance!!
        }
    }

    var adLoaded: Boolean = false
    var isLoading: Boolean = false
    var loadTime: Long = 0
    var adTag = ""

    var adClicked = false
    var impressionRecorded = false

    // ad objects
    var adContainer: FrameLayout? = null
    var nativeAd: NativeAd? = null
    var adView: NativeAdView? = null

    // listener
    var callback: AdLoadCallback? = null

    /**
     * Guards run in order: a request already in flight, then SDK not initialized, then a reusable
     * cache. Each guard returns without loading.
     */
    fun loadAd2() {
        if (isLoading) {
            return
        }
        if (!AdSdkInitializer.isInitialized()) {
            return
        }
        // a loaded ad younger than 55 minutes that has not been shown yet is reused
        if (Math.abs(System.currentTimeMillis() - loadTime) < 1000 * 60 * 55 && !impressionRecorded && adLoaded && nativeAd != null) {
            EventLogger.log("native_load_have_cache")
            callback?.onAdmobAdOpened()
            return
        }
        // isLoading stays true until NativeAdCallback's onAdLoaded or onAdFailedToLoad clears it.
        isLoading = true
        // AnalyzerOrAdLoadedListener is registered as the listener that receives the loaded
        // NativeAd, with this manager and 5 as arguments.
        val builder =
            AdLoader.Builder(context, adUnitId).forNativeAd(AnalyzerOrAdLoadedListener(this,5))

        // Video ads start with sound on, and the AdChoices icon sits in the top-right corner.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(NativeAdCallback(this)).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun getLoadedAdSource(): String? {
        nativeAd?.let {
            // If an ad is held but its response info or source name is null, the !! throws a
            // NullPointerException instead of returning null.
            return it.responseInfo?.loadedAdapterResponseInfo?.adSourceName!!
        }
        return null
    }

}
