/*
 * Relays full-screen interstitial events from the Mobile Ads SDK to the owning
 * InterstitialAdManager. Dismiss, show-failure, impression and shown events go to the manager's
 * listener, and the callbacks also update the manager's flags. A successful show stores the
 * current time in MMKV under "ad_inters_interval_time".
 */
package app.ads

import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.tencent.mmkv.MMKV

class InterstitialAdCallback(
    val manager: InterstitialAdManager
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        ActivityLifecycleHandler.adFlowActive = true
        // hasPendingFlagTwo is set only for ad sources that AdNetworkRegistry supports, and only
        // once per show. onAdShowedFullScreenContent clears it again.
        if (AdNetworkRegistry.isSupported(manager.getAdSourceName()) && !manager.hasPendingFlagTwo) {
            manager.hasPendingFlagTwo = true
        }
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        manager.listener?.onAdDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        super.onAdFailedToShowFullScreenContent(error)
        manager.listener?.onAdFailedToShow(error)
        // This is set after the listener is notified, so the listener still sees the old value.
        manager.hasPendingFlag = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        manager.listener?.onAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        manager.run {
            hasShown = true
            hasPendingFlagTwo = false
            MMKV.defaultMMKV().putLong(
                "ad_inters_interval_time",
                System.currentTimeMillis()
            )
        }
        manager.listener?.onAdShowed()
    }
}
