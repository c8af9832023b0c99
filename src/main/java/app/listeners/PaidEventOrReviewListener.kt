package app.listeners

import android.app.Activity
import app.analytics.EventLogger
import app.ads.InterstitialAdManager
import app.analytics.RevenueTracker
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.sollanex.reportAdRevenue

/**
 * Shared callback: [kind] selects the use, [target] and [argument] are what it works on.
 * Kind 9: paid-event listener of an AdMob interstitial (the InterstitialAdManager, its ad).
 * Kind 8: result of the Play review-info request (the ReviewManager, the Activity); launches the
 * review flow.
 */
class PaidEventOrReviewListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any
) : OnPaidEventListener, OnCompleteListener<ReviewInfo> {

    override fun onPaidEvent(adValue: AdValue) {
        val manager = target as InterstitialAdManager
        val ad = argument as InterstitialAd
        RevenueTracker.trackAdImpression(adValue, manager.getAdSourceName())
        // valueMicros is in millionths of the currency unit.
        RevenueTracker.trackTotalRevenue(adValue.valueMicros.toDouble() / 1_000_000)
        reportAdRevenue(adValue, null, manager.getAdSourceName(), "interstitial", manager.placement)
        RevenueTracker.trackAdmobRevenue(manager.context, adValue, ad.responseInfo.toString())
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val manager = target as ReviewManager
            manager.launchReviewFlow(argument as Activity, task.result)
                .addOnCompleteListener(TaskOrSdkInitListener(15))
        } else {
            EventLogger.log("GP_review_show_fail")
        }
    }
}
