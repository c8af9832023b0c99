package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2

/**
 * Each callback logs one fixed event name; only onAdOpened renders content.
 */
class AlarmEditAdListener(private val activity: AlarmEditorActivity) :
    AdCallback() {

    override fun onAdLoadFailed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_edit_native_load_fail")
    }

    override fun onAdOpened() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_edit_native_load_success")
        // Nothing is shown when nativeAd is null.
        activity.nativeAd?.showNativeAd(
            activity.mBinding.llContain,
            "7",
            "native_alarm_edit"
        )
    }

    override fun onAdClosed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_edit_native_impress")
    }

    override fun onAdLoaded() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_edit_native_click")
    }
}
