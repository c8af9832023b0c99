package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2

class ArticleDetailAdListener(private val activity: ArticleDetailActivity) : AdCallback() {

    override fun onAdClosed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_article_native_impress")
    }

    override fun onAdLoaded() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_article_native_click")
    }

    override fun onAdLoadFailed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_article_native_load_fail")
    }

    override fun onAdOpened() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_article_native_load_success")
        // The native ad is shown only once the ad opens.
        activity.nativeAdHelper?.showNativeAd(
            activity.binding.llContain,
            "3",
            "native_article"
        )
    }
}
