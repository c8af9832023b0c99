/*
 * Reacts to the article detail screen's interstitial callbacks by logging each event and updating
 * the activity's ad state. A load sets adReady and posts event_ad_start_loaded on LiveEventBus.
 * Opening the ad sets adImpressed, clears adReady, disposes the activity's adDisposable and hides
 * the loading dialog. Closing the ad finishes the activity, so the screen ends after the user has
 * seen the ad.
 */
package com.torvavel.bloodpressure.contentview

import android.os.Bundle
import android.view.View
import ads.AdCallback
import app.analytics.RevenueTracker
import app.analytics.EventLogger
import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus

class ArticleInterstitialAdListener(val activity: ArticleDetailActivity) : AdCallback() {
    override fun onAdClicked() {
        EventLogger.log("ad_inters_article_click")
    }

    override fun onAdLoadFailed() {
        RevenueTracker.logGaldeliaEvent("ad_inters_article_load_err", Bundle())
    }

    override fun onAdLoaded() {
        activity.adReady = true
        LiveEventBus.get<Any>("event_ad_start_loaded").post("")
        RevenueTracker.logGaldeliaEvent("ad_inters_article_load_success", Bundle())
    }

    override fun onAdClosed() {
        activity.finish()
    }

    override fun onAdImpression() {
        EventLogger.log("ad_inters_article_impress")
    }

    override fun onAdError(code: Int, message: String?) {
        val bundle = Bundle()
        bundle.putString("inters_err_code", code.toString())
        // When the activity has no interstitialManager the network name is null, and the bundle
        // stores a null string for it.
        bundle.putString("inters_err_adNetwork", activity.interstitialManager?.getNetworkName())
        RevenueTracker.logGaldeliaEvent("ad_inters_article_impress_err", bundle)
    }

    override fun onAdOpened() {
        activity.adImpressed = true
        // adReady goes back to false because an opened ad has been used up.
        activity.adReady = false
        activity.adDisposable?.dispose()
        activity.binding.dialogLoad.visibility = View.GONE
        RevenueTracker.logGaldeliaEvent("ad_inters_article_display", Bundle())
    }
    override fun onPaidEvent(adValue: AdValue) {
        adValue.valueMicros // 单位是 micro (例如1 USD = 1,000,000 micro)
    }
}
