package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger
import com.torvavel.bloodpressure.databinding.ActivityAlarmRecordBinding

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
        // The native ad is shown only once the ad opens. The binding cast requires an
        // ActivityAlarmRecordBinding.
        activity.nativeAdLoader?.showNativeAd(
            (activity.binding as ActivityAlarmRecordBinding).llContain,
            "6",
            "native_alarm_record"
        )
    }
}
