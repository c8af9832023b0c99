package callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Events the AdMob and MAX managers (interstitial and native) report to their facade; each
 * facade overrides the ones it forwards.
 */
interface AdLoadCallback {
    // AdMob interstitial (app.ads.InterstitialAdManager, app.ads.InterstitialAdCallback)
    fun onAdLoaded(ad: InterstitialAd) {}
    fun onAdFailedToLoad(error: LoadAdError) {}
    fun onAdShowed() {}
    fun onAdImpression() {}
    fun onAdDismissed() {}
    fun onAdFailedToShow(error: AdError) {}
    fun onAdClicked() {}

    // MAX interstitial (app.ads.max.InterstitialAdManager)
    fun onAdLoaded(ad: MaxAd) {}
    fun onAdLoadFailed(error: MaxError) {}
    fun onAdDisplayed(ad: MaxAd) {}
    fun onAdHidden() {}
    fun onAdDisplayFailed(error: MaxError) {}
    fun onMaxAdClicked(ad: MaxAd) {}

    // AdMob native (app.ads.NativeAdManager)
    fun onAdmobAdOpened() {}
    fun onAdmobAdClosed() {}
    fun onAdmobAdFailedToLoad(error: LoadAdError) {}

    // MAX native (app.ads.max.NativeAdManager)
    fun onNativeAdLoaded(ad: MaxAd) {}
    fun onAdClosed(ad: MaxAd) {}
}
