/*
 * Chooses between an AppLovin MAX native ad manager and an AdMob native ad manager using the
 * remote flag maxControl.boost_max, loads a native ad through the chosen one and forwards its
 * events to one AdCallback. Loading records the chosen manager in admobLoader or maxLoader.
 * showNativeAd then reads that field, logs a per-position show event and either renders the cached
 * ad into the given FrameLayout or asks the manager to load again. destroyAd releases whichever
 * managers were recorded and drops them from their shared registries. Call load, then show, then
 * destroy: show does nothing while both fields are null.
 */
package ads

import callback.AdLoadCallback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import app.ads.NativeAdManager
import app.analytics.EventLogger
import app.analytics.RemoteConfigHelper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.torvavel.bloodpressure.R
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.Objects
import kotlin.math.abs

class NativeAdHelper(val context: Context, val placement: String) {

    /**
     * Set only by the load methods when boost_max is false. showNativeAd checks it before
     * maxLoader, so while it is non-null the MAX manager is never used for showing.
     */
    var admobLoader: NativeAdManager? = null

    /**
     * Set by the load methods when boost_max is true. showNativeAd reaches it only when
     * admobLoader is null.
     */
    var maxLoader: app.ads.max.NativeAdManager? = null

    /**
     * Single sink for both networks: events from either manager are forwarded here as onAdOpened,
     * onAdLoadFailed or onAdClosed.
     */
    var listener: AdCallback? = null


    /**
     * Gets the manager through obtain or getInstance with this context and placement instead of
     * constructing one. The flag is read on every call, so a config change can switch networks
     * between calls.
     */
    fun loadAd() {
        if (RemoteConfigHelper.maxControl.boost_max) {
            app.ads.max.NativeAdManager.obtain(context, placement).apply {
                // Inside apply, the bare name listener is the manager's own property. The helper's
                // listener is reached only through this@NativeAdHelper.
                listener = object : AdLoadCallback {
                    // A successful MAX load is reported as onAdOpened, the same call the AdMob
                    // path makes when its ad opens.
                    override fun onNativeAdLoaded(maxAd: MaxAd) {
                        this@NativeAdHelper.listener?.onAdOpened()
                    }

                    override fun onAdLoadFailed(error: MaxError) {
                        this@NativeAdHelper.listener?.onAdLoadFailed()
                    }

                    override fun onAdClosed(maxAd: MaxAd) {
                        this@NativeAdHelper.listener?.onAdClosed()
                    }
                }
                // The field is assigned before loadAd runs, so it is already set if the manager
                // calls back during loading.
                maxLoader = this@apply
            }.loadAd()
        } else {
            NativeAdManager.getInstance(context, placement)
                .apply {
                    // On this manager the hook is named callback, and only the AdMob opened,
                    // closed and failed events are overridden.
                    callback = object : AdLoadCallback {
                        override fun onAdmobAdOpened() {
                            this@NativeAdHelper.listener?.onAdOpened()
                        }

                        override fun onAdmobAdClosed() {
                            this@NativeAdHelper.listener?.onAdClosed()
                        }

                        override fun onAdmobAdFailedToLoad(error: LoadAdError) {
                            this@NativeAdHelper.listener?.onAdLoadFailed()
                        }

                    }
                    admobLoader = this@apply
                    loadAd2()
                }
        }
    }

    /**
     * Builds a new manager with the native unit id from remote config (max_native_id or native_id)
     * instead of the lookup used by loadAd. The callback wiring is the same.
     */
    fun loadNativeAd() {
        if (RemoteConfigHelper.maxControl.boost_max) {
            app.ads.max.NativeAdManager(
                context,
                RemoteConfigHelper.maxControl.max_native_id,
                placement
            ).apply {
                listener = object : AdLoadCallback {
                    override fun onNativeAdLoaded(maxAd: MaxAd) {
                        this@NativeAdHelper.listener?.onAdOpened()
                    }

                    override fun onAdLoadFailed(error: MaxError) {
                        this@NativeAdHelper.listener?.onAdLoadFailed()
                    }

                    override fun onAdClosed(maxAd: MaxAd) {
                        this@NativeAdHelper.listener?.onAdClosed()
                    }
                }
                maxLoader = this@apply
            }.loadAd()
        } else {
            NativeAdManager(
                context,
                RemoteConfigHelper.mobileAdId.native_id,
                placement
            ).apply {
                callback = object : AdLoadCallback {
                    override fun onAdmobAdOpened() {
                        this@NativeAdHelper.listener?.onAdOpened()
                    }

                    override fun onAdmobAdClosed() {
                        this@NativeAdHelper.listener?.onAdClosed()
                    }

                    override fun onAdmobAdFailedToLoad(error: LoadAdError) {
                        this@NativeAdHelper.listener?.onAdLoadFailed()
                    }

                }
                admobLoader = this@apply
                loadAd2()
            }
        }
    }

    /**
     * Tag, position and container are stored on the manager before any check. They therefore
     * persist even when nothing is rendered and a reload is started.
     */
    fun showNativeAd(container: FrameLayout, position: String, tag: String) {
        admobLoader?.apply {
            this.adTag = tag
            this.adPosition = position
            this.adContainer = container
            val ad = nativeAd
            // Without a cached ad the call only logs ad_native_show_null and requests no reload.
            if (ad == null) {
                EventLogger.log("ad_native_show_null")
                return@apply
            }
            // Any code without its own case, including an unknown string, logs the generic
            // ad_native_show.
            when (position) {
                "1" -> EventLogger.log("ad_native_history_show")
                "2" -> EventLogger.log("ad_native_setting_show")
                "3" -> EventLogger.log("ad_native_article_show")
                "4" -> EventLogger.log("ad_native_guide_show")

                "5" -> EventLogger.log("ad_native_review_show")
                "6" -> EventLogger.log("ad_native_alarm_show")
                "7" -> EventLogger.log("ad_native_alarm_edit_show")
                "9" -> EventLogger.log("ad_native_tracker_show")
                "10" -> EventLogger.log("ad_native_home_heart_show")
                "11" -> EventLogger.log("ad_native_info_show")
                "12" -> EventLogger.log("ad_native_bp_record_show")
                "13" -> EventLogger.log("ad_native_heart_record_show")
                "14" -> EventLogger.log("ad_native_info_show")
                else -> EventLogger.log("ad_native_show")
            }
            val ad2 = ad
            // The window is 55 * 60 * 1000 = 3,300,000 ms, and abs also counts a clock set
            // backwards as elapsed time. An ad loaded 50 minutes ago is shown; one loaded 56
            // minutes ago goes to the else branch and is reloaded.
            val loadTime2 = loadTime
            // A cached ad is shown only within 55 minutes of loading and only once
            if (abs(System.currentTimeMillis() - loadTime2) <= 55 * 60 * 1000L && !impressionRecorded) {
                // A false adLoaded flag forces a reload even though nativeAd is set.
                if (ad2 == null || !adLoaded) {
                    loadAd2()
                } else try {
                    // Inflated without a parent so the layout can be added to the container below.
                    // populateNativeAdView fills the NativeAdView found under ad_contain.
                    val nativeLayout = LayoutInflater.from(context)
                        .inflate(R.layout.layout_native, null, false)
                    val adView = nativeLayout.findViewById<NativeAdView>(R.id.ad_contain)
                    // Kept on the manager so destroyAd can later remove it from adContainer.
                    admobLoader?.adView = adView
                    NativeAdManager.populateNativeAdView(ad2, adView)
                    // Clearing first leaves the container holding only this ad.
                    adContainer?.removeAllViews()
                    adContainer?.addView(nativeLayout)
                    // Each asset view that exists is made clickable; absent views are skipped by
                    // the safe calls.
                    adView.bodyView?.isClickable = true
                    adView.mediaView?.isClickable = true
                    adView.headlineView?.isClickable = true
                    adView.iconView?.isClickable = true
                    adView.advertiserView?.isClickable = true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                // Both an already shown ad and an expired one log their reason and then start a
                // new load. The old ad is not destroyed here.
                if (impressionRecorded) {
                    EventLogger.log("ad_native_had_showed")
                } else {
                    EventLogger.log("ad_native_cache_outTime")
                }
                loadAd2()
            }
        } ?: run {
            // Reached only when admobLoader is null. In this block, return exits showNativeAd
            // itself.
            maxLoader?.apply {
                this.tag = tag
                this.adPosition = position
                this.adContainer = container
                val ad = adLoader
                if (ad == null) {
                    EventLogger.log("ad_native_show_null")
                    return
                }
                when (position) {
                    "1" -> EventLogger.log("ad_native_history_show")
                    "2" -> EventLogger.log("ad_native_setting_show")
                    "3" -> EventLogger.log("ad_native_article_show")
                    "4" -> EventLogger.log("ad_native_guide_show")

                    "5" -> EventLogger.log("ad_native_review_show")
                    "6" -> EventLogger.log("ad_native_alarm_show")
                    "7" -> EventLogger.log("ad_native_alarm_edit_show")
                    "9" -> EventLogger.log("ad_native_tracker_show")
                    "10" -> EventLogger.log("ad_native_home_heart_show")
                    "11" -> EventLogger.log("ad_native_info_show")
                    "12" -> EventLogger.log("ad_native_bp_record_show")
                    "13" -> EventLogger.log("ad_native_heart_record_show")
                    else -> EventLogger.log("ad_native_show")
                }
                // Known positions use the MAX layout, all others the default native layout
                val layout: Int
                layout = when (position) {
                    "1",
                    "2",
                    "3",
                    "4",
                    "5",
                    "6",
                    "7",
                    "9",
                    "10",
                    "11",
                    "12",
                    "13"
                    -> R.layout.layout_native_max
                    else -> R.layout.layout_native
                }
                // Binds the title, body, icon, media, call-to-action and options view ids against
                // whichever layout was chosen.
                val binder = MaxNativeAdViewBinder
                    .Builder(layout)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.ad_native_media)
                    .setCallToActionButtonId(R.id.cta_button)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .build()
                val ad2 = ad
                // A new MaxNativeAdView is built and stored as adView on every call, even when the
                // branch below only reloads.
                val nativeAdView = MaxNativeAdView(binder, context)
                adView = nativeAdView
                val maxAd = loadedAd

                // A missing loader, a missing loaded ad, an unfinished load or a stale ad each
                // trigger loadAd instead of rendering. Unlike the AdMob path, no time window is
                // checked.
                if (ad2 == null || maxAd == null || !isLoaded || isStale) {
                    loadAd()
                } else {
                    container.removeAllViews()
                    (nativeAdView.parent as? ViewGroup)?.removeView(nativeAdView)
                    // render draws the loaded ad into the bound view before the view joins the
                    // container.
                    ad2.render(nativeAdView, maxAd)
                    container.addView(nativeAdView)
                }
            }
        }
    }

    /**
     * Tears down both recorded managers independently; either may be null.
     */
    fun destroyAd(force: Boolean) {

        admobLoader?.apply {
            // Drops this manager's entry keyed by adUnitId from the shared registry, destroys the
            // ad and removes the stored adView from its container. Any exception is printed and
            // cleanup continues.
            NativeAdManager.instances
                .apply {
                    try {
                        remove(adUnitId)
                        nativeAd?.destroy()
                        val container = adContainer
                        val view = adView
                        if (container != null && view != null) {
                            container.removeView(view)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            // With nativeAd cleared, a later showNativeAd on this manager logs ad_native_show_null
            // and returns. With callback cleared, events no longer reach this helper's listener.
            nativeAd = null
            adView = null
            callback = null
            isLoading = false
            Objects.toString(NativeAdManager.instances.remove(adUnitId))
        }

        maxLoader?.apply {
            // Same teardown for MAX against its cache registry, destroying the ad loader.
            app.ads.max.NativeAdManager.cache
                .apply {
                    try {
                        remove(adUnitId)
                        adLoader?.destroy()
                        val container = adContainer
                        val view = adView
                        if (container != null && view != null) {
                            container.removeView(view)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            // With adLoader cleared, a later showNativeAd on this manager logs ad_native_show_null
            // and returns. Resetting isLoading lets a new load start.
            adLoader = null
            loadedAd = null
            listener = null
            isLoading = false
            Objects.toString(app.ads.max.NativeAdManager.cache.remove(adUnitId))
        }

        // Subscribers to event_ad_load_native on LiveEventBus receive the post as a signal; only
        // the event matters, not its value.
        if(force){
            LiveEventBus.get<Any>("event_ad_load_native").post("")
        }
    }
}
