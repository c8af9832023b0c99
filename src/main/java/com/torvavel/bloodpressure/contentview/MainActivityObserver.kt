package com.torvavel.bloodpressure.contentview

import android.content.Intent
import androidx.lifecycle.Observer
import app.ads.NativeAdManager as AdManager
import app.ads.max.NativeAdManager as MaxAdManager
import app.analytics.RemoteConfigHelper

// kind 0 and 1 are the event handlers, 2 loads the ad for placement "1", and any other kind
// reloads the banner and interstitial ads.
class MainActivityObserver(val activity: MainActivity, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // kind 0 expects an Intent and ignores null. Kind 1 runs the alarm check whatever the
        // value is.
        when (kind) {
            0 -> {
                val intent = value as Intent?
                if (intent != null) activity.showAd(intent)
            }
            1 -> {
                activity.showAlarmDialogIfDue()
            }
            2 -> {
                val control = RemoteConfigHelper.getMaxControl()
                // The placement "1" is the same in both branches; boost_max only chooses which ad
                // manager loads it.
                if (control.boost_max) {
                    MaxAdManager.obtain(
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
