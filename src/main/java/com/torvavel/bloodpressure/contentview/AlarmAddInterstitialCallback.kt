/*
 * Relays interstitial ad events from the alarm editor into flags on AlarmEditorActivity and
 * analytics logs. A successful load sets canShowAd and clears skipInterstitialAd, while a failed
 * load only clears skipInterstitialAd. An impression sets adClosed, clears canShowAd, disposes the
 * activity's observer and hides the loading dialog, and a later close finishes the activity.
 */
package com.torvavel.bloodpressure.contentview

import android.os.Bundle
import android.view.View
import ads.AdCallback
import app.analytics.EventLogger
import app.analytics.RevenueTracker
import com.google.android.gms.ads.AdValue

class AlarmAddInterstitialCallback(val activity: AlarmEditorActivity) : AdCallback() {
    override fun onAdLoaded() {
        activity.canShowAd = true
        activity.skipInterstitialAd = false
        EventLogger.log("ad_inters_alarm_add_load_success")
    }

    override fun onAdClosed() {
        // Closing the ad finishes the editor activity.
        activity.finish()
    }

    override fun onAdOpened() {
        EventLogger.log("ad_inters_alarm_add_impress")
    }

    override fun onAdError(code: Int, message: String?) {
        val bundle = Bundle()
        bundle.putString("inters_err_code", code.toString())
        // The safe call stores a null network name when the activity holds no interstitialAd.
        bundle.putString("inters_err_adNetwork", activity.interstitialAd?.getNetworkName())
        RevenueTracker.logGaldeliaEvent("ad_inters_alarm_add_impress_err", bundle)
    }

    override fun onPaidEvent(adValue: AdValue) {
        adValue.valueMicros
    }

    override fun onAdClicked() {
        EventLogger.log("ad_inters_alarm_add_click")
    }

    override fun onAdLoadFailed() {
        activity.skipInterstitialAd = false
        EventLogger.log("ad_inters_alarm_add_load_err")
    }

    override fun onAdImpression() {
        activity.adClosed = true
        activity.canShowAd = false
        // The observer is read once into a local, so the null check and the dispose act on the
        // same reference.
        val observer = activity.observer
        observer?.dispose()
        // Hide the loading view once the ad is shown
        activity.binding.dialogLoad.visibility = View.GONE
        RevenueTracker.logGaldeliaEvent("ad_inters_alarm_add_display", Bundle())
    }
}
