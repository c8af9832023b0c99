package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger
import com.torvavel.bloodpressure.databinding.ActivityArticleBinding

class ArticleDetailAdListener(private val activity: ArticleDetailActivity) : AdCallback() {

    override fun onAdClosed() {
        EventLogger.log("ad_article_native_impress")
    }

    override fun onAdLoaded() {
        EventLogger.log("ad_article_native_click")
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_article_native_load_fail")
    }

    override fun onAdOpened() {
        EventLogger.log("ad_article_native_load_success")
        // The native ad is shown only once the ad opens. The binding cast requires an
        // ActivityArticleBinding.
        activity.nativeAdHelper?.showNativeAd(
            (activity.binding as ActivityArticleBinding).llContain,
            "3",
            "native_article"
        )
    }
}
