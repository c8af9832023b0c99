/*
 * Logs an analytics event for each ad callback of the article detail screen. When the ad opens, it
 * asks the activity's nativeAdHelper to render the native ad into binding.llContain, with "3" and
 * "native_article". Nothing is rendered if the helper is null.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger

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
        // The native ad is shown only once the ad opens.
        activity.nativeAdHelper?.showNativeAd(
            activity.binding.llContain,
            "3",
            "native_article"
        )
    }
}
