// Stand-in for the Meta mediation adapter (ad service, not rebuilt): a bare class, used only in `is` checks.
package com.google.ads.mediation.facebook;

public class FacebookRewardedInterstitialAd {
}
