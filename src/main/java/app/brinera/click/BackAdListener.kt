package app.brinera.click

import ads.AdCallback
import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2
import com.torvavel.bloodpressure.databinding.DialogBackBinding
import com.torvavel.bloodpressure.dialog.BackDialog

/**
 * Reports the back dialog's native ad events and shows the ad once it has loaded.
 */
class BackAdListener(val dialog: BackDialog) : AdCallback() {

    override fun onAdClosed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_back_native_impress")
    }

    override fun onAdLoaded() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_back_native_click")
    }

    override fun onAdLoadFailed() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_back_native_load_fail")
    }

    override fun onAdOpened() {
        spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_back_native_load_success")
        // Nothing is shown while nativeAd is null.
        dialog.let {
            // The cast throws ClassCastException if the dialog's binding is not a
            // DialogBackBinding.
            it.nativeAd?.showNativeAd(
                (dialog.binding as DialogBackBinding).llAd,
                "8",
                "native_back"
            )
        }
    }
}
