/*
 * Drives the record editor's interstitial lifecycle by writing each ad callback back into
 * RecordEditorActivity state and analytics. A load marks the ad ready and clears the loading flag,
 * while a failed load only clears loading. An impression marks the ad shown and no longer ready,
 * cancels the pending ad timeout and hides the loading dialog. Closing the ad finishes the editor
 * with its result.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.RevenueTracker
import android.os.Bundle
import android.view.View
import app.analytics.EventLogger
import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus

class RecordAdListener(val activity: RecordEditorActivity) : AdCallback() {
    override fun onAdLoaded() {
        activity.interstitialReady = true
        activity.adLoading = false
        LiveEventBus.get<Any>("event_ad_start_loaded").post("")
        RevenueTracker.logGaldeliaEvent("ad_inters_record_load_success", Bundle())
    }

    override fun onAdClosed() {
        activity.finishWithResult()
    }

    override fun onAdLoadFailed() {
        activity.adLoading = false
        EventLogger.log("ad_inters_record_load_err")
    }

    override fun onPaidEvent(adValue: AdValue) {
        adValue.valueMicros
    }

    override fun onAdImpression() {
        activity.interstitialShown = true
        activity.interstitialReady = false
        // The timeout is cancelled here because the ad is already visible, and the null check
        // skips this when no timeout is pending.
        activity.adTimeoutDisposable?.dispose()
        activity.binding.run {
            dialogLoad.visibility = View.GONE
        }
        RevenueTracker.logGaldeliaEvent("ad_inters_record_display", Bundle())
    }

    override fun onAdClicked() {
        EventLogger.log("ad_inters_record_click")
    }

    override fun onAdOpened() {
        EventLogger.log("ad_inters_record_impress")
    }

    /**
     * Logs code and network, where the network is null without a loader. The activity then
     * finishes as it does on close.
     */
    override fun onAdError(error: Int, msg: String?) {
        activity.run {
            val params = Bundle().apply {
                putString("inters_err_code", error.toString())
                putString("inters_err_adNetwork", interstitialAdLoader?.getNetworkName())
            }
            RevenueTracker.logGaldeliaEvent("ad_inters_record_impress_err",params)
            finishWithResult()
        }

    }

}
