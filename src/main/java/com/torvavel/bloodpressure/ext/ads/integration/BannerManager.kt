/*
 * Shows one banner ad in a RelativeLayout, using either a Google Mobile Ads AdView or an AppLovin
 * MAX MaxAdView, picked by the remote boost_max flag. The constructor inflates a layout with a
 * Lottie loading overlay. showBanner then builds the view for the chosen network, wires its
 * callbacks and adds it to the container. loadBanner must come after showBanner, because it does
 * nothing while both views are null. The requestPending flag is shared between loadBanner and the
 * impression or display callbacks: it blocks repeat loads until the first impression or display
 * hides the overlay. destroyAds removes and destroys whichever views exist.
 */
package com.torvavel.bloodpressure.ext.ads.integration

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.sollanex.reportAdRevenue
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import ads.AdCallback
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import java.util.UUID

@SuppressLint("ResourceAsColor")
class BannerManager : RelativeLayout {

    private val container: ViewGroup
    private val loadingLayout: RelativeLayout
    private val loadingAnimation: LottieAnimationView
    /**
     * Optional; every call on it goes through a safe call, so leaving it unset only drops the
     * notifications.
     */
    private var listener: AdCallback? = null
    var adView: AdView? = null
    var maxAdView: MaxAdView? = null
    /**
     * Set true by either network's onAdLoaded through setLoad. Only setLoad or construction puts
     * it back to false.
     */
    private var loaded = false
    val isLoaded get() = loaded

    /**
     * Set by loadBanner and cleared only by the AdMob impression or MAX display callback, which
     * also hides the loading overlay.
     */
    var requestPending = false
    /**
     * Stored by showBanner and passed to reportAdRevenue when an AdMob paid event arrives.
     */
    var placement: String = ""


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Both layouts must contain ll_banner, lott_banner and ll_ad_loading, because the lookups
        // below expect them. showBanner reads the same flag again when it picks the network.
        val layoutId = if (RemoteConfigHelper.getMaxControl().boost_max) {
            R.layout.ad_banner_view
        } else {
            R.layout.banner_custom_ad_view
        }
        // With a null parent the attach flag has no effect: the inflated view is returned and
        // added below with explicit params.
        val root: View = LayoutInflater.from(context).inflate(layoutId, null, true)

        container = root.findViewById(R.id.ll_banner)
        loadingAnimation = root.findViewById(R.id.lott_banner)
        loadingLayout = root.findViewById(R.id.ll_ad_loading)
        loadingLayout.visibility = View.VISIBLE
        loadingAnimation.visibility = View.VISIBLE
        loadingAnimation.playAnimation()
        val relParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        relParams.addRule(START_OF)
        addView(root, relParams)
        loaded = false
    }

    /**
     * Returns null only when adView is null. If the view exists but has no loaded adapter info,
     * the non-null assertion throws a NullPointerException.
     */
    private fun getAdSourceName(): String? {
        return if (adView != null) {
            adView!!.responseInfo?.loadedAdapterResponseInfo?.adSourceName!!
        } else {
            null
        }
    }
    fun setAdLoadListener(listener: AdCallback) {
        this.listener = listener
    }

    fun setLoad(load: Boolean) {
        loaded = load
    }

    /**
     * Exceptions are printed and swallowed. The adView and maxAdView fields keep their references
     * after the views are destroyed.
     */
    fun destroyAds() {
        try {
            if (adView != null) {
                container.removeView(adView)
                adView?.destroy()
            }

            if (maxAdView != null) {
                container.removeView(maxAdView)
                maxAdView?.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The AdMob path wins when adView is set. With MAX, collType is ignored.
     */
    fun loadBanner(collType: String) {
        if (adView != null) {
            if (requestPending) return
            requestPending = true

            val extras = Bundle()
            // For example, "bottom" adds collapsible=bottom and a fresh random UUID for each
            // request. A blank value sends an empty extras bundle, which gives a normal banner.
            if (!collType.isBlank()) {
                extras.putString("collapsible", collType)
                extras.putString("collapsible_request_id", UUID.randomUUID().toString())
            }

            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()

            if (adView != null) {
                adView!!.loadAd(adRequest)
            }

            RevenueTracker.logGaldeliaEvent("ad_banner_load", Bundle())
        } else if (maxAdView != null) {
            if (requestPending) return
            requestPending = true

            maxAdView!!.loadAd()
            RevenueTracker.logGaldeliaEvent("ad_banner_load", Bundle())

        }
    }

    /**
     * Shows the overlay again and stores the placement. Each call creates a new ad view and adds
     * it to the container.
     */
    fun showBanner(placement: String) {
        loadingLayout.visibility = View.VISIBLE
        loadingAnimation.visibility = View.VISIBLE
        loadingAnimation.playAnimation()
        this.placement = placement


        if (!RemoteConfigHelper.getMaxControl().boost_max) {

            adView = AdView(context)

            adView!!.adUnitId = RemoteConfigHelper.getMobileAdId().banner_id

            if (adView != null) {
                // Needs an Activity context; any other context throws a ClassCastException here.
                val activity = context as Activity
                val display = activity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                // container.width is 0 until layout has run, hence the screen-width fallback
                // below.
                var adWidthPixels = container.width.toFloat()

// If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }

                // The pixel width becomes dp for the adaptive size. For example, 1080 px at
                // density 2.75 gives 392 dp.
                val adWidth = (adWidthPixels / density).toInt()

// Get adaptive ad size and set it on the ad view.
                adView!!.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity,
                    adWidth
                )
            }

            adView!!.adListener = (object : AdListener() {
                override fun onAdClicked() {
                    listener?.onAdLoaded()

                    // Marks a global flag that the ad flow is active after a click, which other
                    // code can read.
                    ActivityLifecycleHandler.adFlowActive = true

                    RevenueTracker.logGaldeliaEvent("ad_banner_click", Bundle())
                }

                override fun onAdClosed() {
                    listener?.onAdClicked()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    listener?.onAdLoadFailed()

                    RevenueTracker.logGaldeliaEvent("ad_banner_load_err", Bundle())
                }

                // Only the first impression after a load clears requestPending and hides the
                // overlay. Later impressions only log an event.
                override fun onAdImpression() {
                    listener?.onAdClosed()
                    if (requestPending) {
                        requestPending = false
                        loadingAnimation.clearAnimation()
                        loadingAnimation.visibility = View.GONE
                        loadingLayout.visibility = View.GONE
                    }

                    RevenueTracker.logGaldeliaEvent("ad_banner_impress", Bundle())
                    super.onAdImpression()
                }

                override fun onAdLoaded() {
                    listener?.onAdOpened()
                    setLoad(true)

                    RevenueTracker.logGaldeliaEvent("ad_banner_load_success", Bundle())
                    super.onAdLoaded()
                }
            })
            // valueMicros divided by 1,000,000 gives currency units, so 2500 micros becomes
            // 0.0025. The source name is looked up again for each report.
            adView!!.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
                listener?.onPaidEvent(adValue)

                RevenueTracker.trackAdImpression(adValue, getAdSourceName())
                RevenueTracker.trackTotalRevenue(adValue.valueMicros.toDouble() / 1_000_000)
                reportAdRevenue(adValue, null, getAdSourceName(), "banner", this.placement)
                RevenueTracker.trackAdmobRevenue(context, adValue, adView!!.responseInfo.toString())
            }

            container.addView(adView)
        } else {
            val adFormat = MaxAdFormat.BANNER
            // The adaptive banner height comes in dp and is turned into pixels for the view's
            // layout height. For example, 50 dp at density 3 is about 150 px.
            val height = adFormat.getAdaptiveSize(context as Activity).height
            val heightPx = AppLovinSdkUtils.dpToPx(context, height)

            maxAdView =
                MaxAdView(
                    RemoteConfigHelper.getMaxControl().max_banner_id, context)

            maxAdView!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
            // Asks MAX for an adaptive banner, to match the adaptive height used in the layout
            // params.
            maxAdView!!.setExtraParameter("adaptive_banner", "true")
            maxAdView!!.setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd) {

                }

                override fun onAdCollapsed(ad: MaxAd) {

                }

                override fun onAdLoaded(ad: MaxAd) {
                    setLoad(true)
                }

                // Works like the AdMob impression callback: the first display after a load clears
                // requestPending and hides the overlay.
                override fun onAdDisplayed(ad: MaxAd) {
                    RevenueTracker.logGaldeliaEvent("ad_banner_display", Bundle())
                    if (requestPending) {
                        requestPending = false
                        loadingAnimation.cancelAnimation()
                        loadingAnimation.visibility = View.GONE
                        loadingLayout.visibility = View.GONE
                    }

                    listener?.onAdImpression()
                }

                override fun onAdHidden(ad: MaxAd) {

                }

                // Sets the same global ad-flow flag as the AdMob click handler.
                override fun onAdClicked(ad: MaxAd) {
                    RevenueTracker.logGaldeliaEvent("ad_banner_click", Bundle())
                    ActivityLifecycleHandler.adFlowActive = true

                    listener?.onAdLoaded()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }
            })
            maxAdView!!.setRevenueListener { }
            // The MAX placement is set from the argument. The same value was stored in the
            // placement field above.
            maxAdView!!.setPlacement(placement)

            container.addView(maxAdView)
        }
    }
}
