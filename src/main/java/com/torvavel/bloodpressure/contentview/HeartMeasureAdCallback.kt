/*
 * Reacts to interstitial events on the heart measurement screen by updating the activity's ad
 * flags, logging analytics and leaving the screen. A successful load marks the ad ready and posts
 * event_ad_start_loaded on LiveEventBus. An impression sets isMeasuring, disposes the activity's
 * pending disposable and hides the loading dialog. Closing the ad and failing to show it both end
 * the same way: the view model opens the next screen with showAdOnExit, then the activity
 * finishes.
 */
package com.torvavel.bloodpressure.contentview

import android.os.Bundle
import android.view.View

import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus
import ads.AdCallback
import app.analytics.RevenueTracker

class HeartMeasureAdCallback(val activity: HeartMeasureActivity) : AdCallback() {

    override fun onAdLoaded() {
        // Interstitial loaded
        activity.isAdInitialized = false
        activity.isAdReady = true
        LiveEventBus.get<Any>("event_ad_start_loaded").post("")
        val eventParams = Bundle()
        RevenueTracker.logGaldeliaEvent("ad_inters_measure_load_success", eventParams)
    }

    override fun onAdLoadFailed() {
        // Interstitial failed to load
        activity.isAdInitialized = false
        // A failed load clears both flags, so the activity holds no ready ad and none is marked as
        // loading.
        activity.isAdReady = false
        app.analytics.EventLogger.log("ad_inters_measure_load_err")
    }

    override fun onAdClicked() {
        // Interstitial clicked
        app.analytics.EventLogger.log("ad_inters_measure_click")
    }

    override fun onAdClosed() {
        // Continue to the next screen and close this one
        activity.viewModel?.openNextScreen(activity, activity.showAdOnExit)
        activity.finish()
    }

    override fun onAdOpened() {
        // Interstitial impression
        app.analytics.EventLogger.log("ad_inters_measure_impress")
    }

    override fun onAdImpression() {
        // Interstitial shown: stop the pending work and hide the loading dialog
        activity.isMeasuring = true
        // Disposing cancels the activity's pending subscription, so that work does not continue
        // while the ad is on screen.
        activity.disposable?.dispose()
        activity.binding.dialogLoad.visibility = View.GONE
        RevenueTracker.logGaldeliaEvent("ad_inters_measure_display", Bundle())
    }

    override fun onAdError(adError: Int, message: String?) {
        // Interstitial failed to show
        val eventParams = Bundle()
        eventParams.putString("inters_err_code", adError.toString())
        // The network name is read through a nullable interstitialAd, so this parameter is stored
        // as null when no ad object exists.
        eventParams.putString("inters_err_adNetwork", activity.interstitialAd?.getNetworkName())
        RevenueTracker.logGaldeliaEvent("ad_inters_measure_impress_err", eventParams)
        // A failed show ends the same way as onAdClosed, so the user still moves on to the next
        // screen.
        activity.viewModel?.openNextScreen(activity, activity.showAdOnExit)
        activity.finish()
    }

    override fun onPaidEvent(adValue: AdValue) {
        adValue.valueMicros
    }
}
