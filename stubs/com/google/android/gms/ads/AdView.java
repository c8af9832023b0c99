// Stand-in for Google Mobile Ads (ad service, not rebuilt): a banner view that stays empty; loadAd loads a blank ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /** Null until an ad has loaded. */
    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * loadAd here sends nothing and never calls onAdFailedToLoad. It also does not check that an
     * ad size and ad unit id were set, unlike the real SDK, which throws when they are missing.
     */
    public void loadAd(AdRequest request) {
        responseInfo = ResponseInfo.blank();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * pause, resume and destroy do nothing in this stub.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
