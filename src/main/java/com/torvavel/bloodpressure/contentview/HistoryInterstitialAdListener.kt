/*
 * Handles the history screen's interstitial callbacks by logging each event and keeping the
 * activity's canShowInterstitial, adsDisabled and adShown flags current. A load clears adsDisabled
 * whether it succeeds or fails, and only a successful load allows showing and posts
 * event_ad_start_loaded. Opening the ad disposes adDisposable, sets adShown, blocks further
 * showing and hides the loading dialog. Closing the ad starts MainActivity and then finishes the
 * history screen, so after the ad the user lands on the main screen.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ads.AdCallback
import app.analytics.RevenueTracker
import app.analytics.EventLogger
import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.utils.Logger

class HistoryInterstitialAdListener(val activity: HistoryActivity) : AdCallback() {
    override fun onAdClicked() {
        EventLogger.log("ad_inters_history_click")

    }

    override fun onAdLoadFailed() {
        // A failed load still clears adsDisabled, but canShowInterstitial stays unchanged.
        activity.adsDisabled = false
        EventLogger.log("ad_inters_history_load_err")
    }

    override fun onAdLoaded() {
        activity.canShowInterstitial = true
        activity.adsDisabled = false
        LiveEventBus.get<Any>("event_ad_start_loaded").post("")
        RevenueTracker.logGaldeliaEvent("ad_inters_history_load_success", Bundle())
    }

    override fun onAdClosed() {
        // MainActivity is started before finish is called, both in response to the same close
        // event.
        safedkStartActivity(activity, Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    override fun onAdImpression() {
        EventLogger.log("ad_inters_history_impress")

    }

    override fun onAdError(code: Int, message: String?) {
        val bundle = Bundle()
        bundle.putString("inters_err_code", code.toString())
        // If interstitialAd is null, the error bundle gets a null network name.
        bundle.putString("inters_err_adNetwork", activity.interstitialAd?.getNetworkName())
        RevenueTracker.logGaldeliaEvent("ad_inters_history_impress_err", bundle)
    }

    override fun onAdOpened() {
        activity.adDisposable?.dispose()
        activity.adShown = true
        // Showing is blocked again once the ad opens, so the same loaded ad is not counted as
        // ready a second time.
        activity.canShowInterstitial = false
        activity.binding.dialogLoad.visibility = View.GONE
        RevenueTracker.logGaldeliaEvent("ad_inters_history_display", Bundle())
    }

    override fun onPaidEvent(adValue: AdValue) {
        adValue.valueMicros // 单位是 micro (例如1 USD = 1,000,000 micro)
    }

    companion object {
        // startActivity wrapped with a SafeDK log line; a null intent is ignored
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when nothing is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
