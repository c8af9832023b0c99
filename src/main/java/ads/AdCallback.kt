/*
 * Receives ad lifecycle events: subclasses must handle load, load failure, open and close, while
 * the remaining callbacks default to doing nothing.
 */
package ads

import com.google.android.gms.ads.AdValue

abstract class AdCallback {
    abstract fun onAdLoaded()
    abstract fun onAdLoadFailed()
    abstract fun onAdClosed()
    abstract fun onAdOpened()
    open fun onAdImpression() {}
    open fun onAdError(code: Int, message: String?) {}
    open fun onAdClicked() {}
    /**
     * Ignores the reported AdValue unless overridden.
     */
    open fun onPaidEvent(adValue: AdValue) {

    }
}
