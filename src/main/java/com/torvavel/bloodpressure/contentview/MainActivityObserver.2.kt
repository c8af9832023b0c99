package com.torvavel.bloodpressure.contentview

import ads.AdManager
import androidx.lifecycle.Observer
import maxads.MaxAdManager
import app.analytics.RemoteConfigHelper

// Mode 0 loads the ad for placement "1"; any other mode reloads the banner and interstitial ads.
class MainActivityObserver(
    @JvmField val activity: MainActivity,
    @JvmField val mode: Int
) : Observer<String?> {
    /**
     * The observed value is never read; each change only triggers the ad loads for this mode.
     */
    override fun onChanged(value: String?) {
        val mode = this.mode
        val activity = activity
        when (mode) {
            0 -> {
                val control = RemoteConfigHelper.maxControl
                // The placement "1" is the same in both branches; boost_max only chooses which ad
                // manager loads it.
                if (control.boost_max) {
                    MaxAdManager.getInstance(
                        activity, "1"
                    ).loadAd()
                } else {
                    AdManager.getInstance(
                        activity, "1"
                    ).loadAd2()
                }
            }
            else -> {
                activity.loadBannerAd()
                activity.loadInterstitial()
            }
        }
    }
}
