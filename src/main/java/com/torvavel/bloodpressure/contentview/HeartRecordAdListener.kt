package com.torvavel.bloodpressure.contentview

import android.widget.FrameLayout
import ads.AdCallback
import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2

class HeartRecordAdListener(private val activity: HeartRecordActivity): AdCallback() {
    override fun onAdClosed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_hr_record_native_impress")
    }

    override fun onAdLoaded() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_hr_record_native_click")
    }

    override fun onAdLoadFailed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_he_record_native_load_fail")
    }

    /**
     * The native ad is placed into llContain only from this callback; when nativeAdLoader is null
     * nothing is shown.
     */
    override fun onAdOpened() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_hr_record_native_load_success")

        val container: FrameLayout = activity.mBinding.llContain
        activity.hrNativeLoader?.showNativeAd(container, "13", "native_heart_record")
    }
}
