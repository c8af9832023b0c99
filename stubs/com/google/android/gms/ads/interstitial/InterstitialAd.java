// Stand-in for Google Mobile Ads (ad service, not rebuilt): a blank interstitial; load succeeds at once (fails while failLoads is set), show reports shown, impression and dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private final ResponseInfo responseInfo = ResponseInfo.blank();
    private FullScreenContentCallback fullScreenContentCallback;

    /** Test setting: while true, every load reports a no-fill error instead of an ad. */
    public static boolean failLoads;

    InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (failLoads) {
            callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            return;
        }
        callback.onAdLoaded(new InterstitialAd());
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
