package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2

/**
 * Each callback reports one fixed event name, and only onAdOpened does more than report. Nothing
 * is done in onAdClosed, onAdLoaded or onAdLoadFailed beyond that call.
 */
class RecordNativeAdListener(val activity: RecordEditorActivity) : AdCallback () {
    override fun onAdClosed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_br_record_native_impress")
    }

    override fun onAdLoaded() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_br_record_native_click")
    }

    override fun onAdLoadFailed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_br_record_native_load_fail")
    }

    override fun onAdOpened() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_br_record_native_load_success")
        // With no nativeAdLoader on the activity, nothing is shown and only the event is reported.
        // Otherwise the native ad is placed into llContain.
        activity.nativeAdLoader?.let { loader ->
            val contain=activity.mBinding.llContain
            loader.showNativeAd(contain,"12","native_blood_record")
        }
    }


}
