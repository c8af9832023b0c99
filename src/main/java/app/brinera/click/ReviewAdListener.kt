/*
 * Logs an analytics event for each ad callback. When onAdOpened fires, it also draws the dialog's
 * native ad into the dialog's llAd container.
 */
package app.brinera.click

import ads.AdCallback
import app.analytics.EventLogger
import com.torvavel.bloodpressure.dialog.ReviewDialog

/**
 * Reports the review dialog's native ad events and shows the ad once it has loaded.
 */
class ReviewAdListener(val dialog: ReviewDialog) : AdCallback() {

    override fun onAdClosed() {
        EventLogger.log("ad_review_native_impress")
    }

    override fun onAdLoaded() {
        EventLogger.log("ad_review_native_click")
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_review_native_load_fail")
    }

    override fun onAdOpened() {
        EventLogger.log("ad_review_native_load_success")
        // Nothing is shown when the dialog has no adLoader.
        dialog.adLoader?.let {
            it.showNativeAd(
                dialog.binding.llAd,
                "5",
                "native_review",
            )
        }
    }
}
