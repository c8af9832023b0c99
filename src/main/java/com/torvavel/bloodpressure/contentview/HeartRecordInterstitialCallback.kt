/*
 * Turns interstitial ad events on the heart-record screen into changes on HeartRecordActivity and
 * analytics events. Load success or failure sets canShowInterstitial. The impression marks the ad
 * as showing, stops the activity's ad timer and hides the loading overlay. Closing the ad returns
 * control to the activity through finishOrOpenArticle.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.RevenueTracker
import android.os.Bundle
import android.view.View
import app.analytics.EventLogger
import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Mirrors the interstitial lifecycle into the activity's isFromBackground, canShowInterstitial and
 * adShowPending flags, so the activity can tell whether an ad is pending, ready or already on screen.
 */
class HeartRecordInterstitialCallback(
    private val activity: HeartRecordActivity
) : AdCallback() {

    override fun onAdLoaded() {
        activity.isFromBackground = false
        activity.canShowInterstitial = true
        // Posts on the event_ad_start_loaded bus channel so that any observers learn the ad is
        // ready.
        LiveEventBus.get<String>("event_ad_start_loaded").post("")
        RevenueTracker.logGaldeliaEvent("ad_inters_hr_record_load_success", Bundle())
    }

    override fun onAdLoadFailed() {
        activity.isFromBackground = false
        activity.canShowInterstitial = false
        EventLogger.log("ad_inters_hr_record_load_err")
    }

    override fun onAdImpression() {
        activity.adShowPending = true
        // Stops the activity's ad timer once the ad is on screen, so that the timer cannot fire
        // while the ad shows.
        activity.adTimerDisposable?.dispose()
        activity.canShowInterstitial = false
        activity.binding.dialogLoad.visibility = View.GONE
        RevenueTracker.logGaldeliaEvent("ad_inters_hr_record_display", Bundle())
    }

    override fun onAdOpened() {
        EventLogger.log("ad_inters_hr_record_impress")
    }

    override fun onAdClicked() {
        EventLogger.log("ad_inters_hr_record_click")
    }

    override fun onAdClosed() {
        // The activity decides whether to finish or to open an article after the user dismisses
        // the ad.
        activity.finishOrOpenArticle()
    }

    override fun onAdError(code: Int, message: String?) {
        val params = Bundle().apply {
            putString("inters_err_code", code.toString())
            // The safe call records a null network name when the activity holds no interstitialAd.
            putString("inters_err_adNetwork", activity.interstitialAd?.getNetworkName())
        }
        RevenueTracker.logGaldeliaEvent("ad_inters_hr_record_impress_err", params)
    }

    override fun onPaidEvent(adValue: AdValue) {
        adValue.valueMicros
    }
}
