/*
 * Logs native ad events for the info screen. When an ad loads, it shows the ad in the activity's
 * llContain with placement "14" and name native_info.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger

class InfoNativeAdListener(val activity: InfoActivity) : AdCallback() {
    override fun onAdLoaded() {
        EventLogger.log("ad_info_native_load_success")

        // If adLoader is null, the load is only logged and nothing is shown.
        if(activity.adLoader != null){
            activity.adLoader!!.showNativeAd(activity.binding.llContain, "14", "native_info")
        }
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_info_native_load_fail")
    }

    override fun onAdImpression() {
        EventLogger.log("ad_info_native_impress")
    }

    override fun onAdClicked() {
        EventLogger.log("ad_info_native_click")
    }

    // The native helper reports a loaded ad as opened and an impression as closed.
    override fun onAdOpened() = onAdLoaded()

    /**
     * A close is logged as an impression, in the same way an open is handled as a load.
     */
    override fun onAdClosed() = onAdImpression()

}
