/*
 * Logs an analytics event for each ad callback of the alarm record screen. When the ad opens, it
 * asks the activity's nativeAdLoader to render the native ad into binding.llContain, with "6" and
 * "native_alarm_record". Nothing is rendered if the loader is null.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger

class AlarmRecordAdListener(private val activity: AlarmRecordActivity) : AdCallback() {

    override fun onAdClosed() {
        EventLogger.log("ad_alarm_native_impress")
    }

    override fun onAdLoaded() {
        EventLogger.log("ad_alarm_native_click")
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_alarm_native_load_fail")
    }

    override fun onAdOpened() {
        EventLogger.log("ad_edit_native_load_success")
        // The native ad is shown only once the ad opens.
        activity.nativeAdLoader?.showNativeAd(
            activity.binding.llContain,
            "6",
            "native_alarm_record"
        )
    }
}
