package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2

class InfoNativeAdListener(val activity: InfoActivity) : AdCallback() {
    override fun onAdLoaded() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_info_native_load_success")

        // This uses slot "14" and key "native_info"; a null adLoader means the loaded ad is not
        // shown.
        if(activity.adLoader != null){
            activity.adLoader!!.showNativeAd(activity.binding.llContain, "14", "native_info")
        }
    }

    override fun onAdLoadFailed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_info_native_load_fail")
    }

    override fun onAdImpression() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_info_native_impress")
    }

    override fun onAdClicked() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_info_native_click")
    }

    // The native helper reports a loaded ad as opened and an impression as closed.
    override fun onAdOpened() = onAdLoaded()

    override fun onAdClosed() = onAdImpression()

}
