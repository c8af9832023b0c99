/*
 * Logs native ad events for the history screen. When an ad loads, it shows the ad in the
 * activity's llContain with placement "1" and name native_history.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger

class HistoryNativeAdListener(val activity: HistoryActivity) : AdCallback() {
    override fun onAdLoaded() {
        EventLogger.log("ad_history_native_load_success")
        // If nativeAdLoader is null, the load is only logged and nothing is shown.
        if(activity.nativeAdLoader != null){
            activity.nativeAdLoader!!.showNativeAd(activity.binding.llContain, "1", "native_history");
        }
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_history_native_load_fail")
    }

    override fun onAdImpression() {
        EventLogger.log("ad_history_native_impress")
    }

    override fun onAdClicked() {
        EventLogger.log("ad_history_native_click")
    }

    // The native helper reports a loaded ad as opened and an impression as closed.
    override fun onAdOpened() = onAdLoaded()

    /**
     * A close is logged as an impression, in the same way an open is handled as a load.
     */
    override fun onAdClosed() = onAdImpression()

}
