package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2

class AlarmRecordAdListener(private val activity: AlarmRecordActivity) : AdCallback() {

    override fun onAdClosed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_native_impress")
    }

    override fun onAdLoaded() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_native_click")
    }

    override fun onAdLoadFailed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_native_load_fail")
    }

    override fun onAdOpened() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_edit_native_load_success")
        // The native ad is shown only once the ad opens.
        activity.nativeAdLoader?.showNativeAd(
            activity.binding.llContain,
            "6",
            "native_alarm_record"
        )
    }
}
