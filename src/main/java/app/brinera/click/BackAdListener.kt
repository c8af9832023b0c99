package app.brinera.click

import ads.AdCallback
import app.analytics.EventLogger
import com.torvavel.bloodpressure.dialog.BackDialog

/**
 * Reports the back dialog's native ad events and shows the ad once it has loaded.
 */
class BackAdListener(val dialog: BackDialog) : AdCallback() {

    override fun onAdClosed() {
        EventLogger.log("ad_back_native_impress")
    }

    override fun onAdLoaded() {
        EventLogger.log("ad_back_native_click")
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_back_native_load_fail")
    }

    override fun onAdOpened() {
        EventLogger.log("ad_back_native_load_success")
        // Nothing is shown while nativeAd is null.
        dialog.let {
            it.nativeAd?.showNativeAd(
                dialog.binding.llAd,
                "8",
                "native_back"
            )
        }
    }
}
