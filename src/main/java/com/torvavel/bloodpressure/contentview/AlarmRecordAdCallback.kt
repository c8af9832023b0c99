/*
 * Interstitial ad callbacks for the alarm record screen. They write load and display state into
 * the AlarmRecordActivity flags adEnabled, skipAdLoad and adClosed, and dispose the activity's
 * pending disposable once the ad shows. When the ad closes, they open the editor for the
 * activity's alarmType, and each outcome is logged through EventLogger or RevenueTracker.
 */
package com.torvavel.bloodpressure.contentview

import android.os.Bundle
import android.view.View
import ads.AdCallback
import app.analytics.RevenueTracker
import app.analytics.EventLogger
import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus

class AlarmRecordAdCallback(val activity: AlarmRecordActivity) : AdCallback() {
    override fun onAdLoaded() {
        activity.adEnabled = true
        // skipAdLoad is set false on both load success and load failure, so it ends up false
        // whatever the outcome.
        activity.skipAdLoad = false
        LiveEventBus.get<Any>("event_ad_start_loaded").post("")
        RevenueTracker.logGaldeliaEvent("ad_inters_alarm_load_success", Bundle())
    }

    override fun onAdLoadFailed() {
        activity.skipAdLoad = false
        EventLogger.log("ad_inters_alarm_load_err")
    }

    override fun onAdClicked() {
        EventLogger.log("ad_inters_alarm_click")
    }

    override fun onAdImpression() {
        activity.adClosed = true
        activity.adEnabled = false
        // onAdOpened repeats this same flag and dispose work, so whichever of the two callbacks
        // fires first does it.
        if (activity.pendingDisposable != null) {
            activity.pendingDisposable!!.dispose()
        }
        EventLogger.log("ad_inters_alarm_impress")
    }

    override fun onAdClosed() {
        // The editor opens only after the ad is dismissed, and adClosed drops back to false
        // afterwards.
        activity.openEditor(activity.alarmType)
        activity.adClosed = false
    }

    override fun onPaidEvent(value: AdValue) {
        value.getValueMicros()
    }

    override fun onAdOpened() {
        activity.adClosed = true
        activity.adEnabled = false
        if (activity.pendingDisposable != null) {
            activity.pendingDisposable!!.dispose()
        }
        activity.binding.dialogLoad.visibility = View.GONE
        RevenueTracker.logGaldeliaEvent("ad_inters_alarm_display", Bundle())
    }

    override fun onAdError(adError: Int, message: String?) {
        val params = Bundle()
        params.putString("inters_err_code", adError.toString())
        // When interstitialAdLoader is null, a null network name is put into the Bundle.
        params.putString("inters_err_adNetwork", activity.interstitialAdLoader?.getNetworkName())
        RevenueTracker.logGaldeliaEvent("ad_inters_alarm_impress_err", params)
    }
}
