// Stand-in for Google Mobile Ads (ad service, not rebuilt): told the result of InterstitialAd.load; both methods are empty.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
