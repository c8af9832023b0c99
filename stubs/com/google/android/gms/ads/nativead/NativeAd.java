// Stand-in for Google Mobile Ads (ad service, not rebuilt): a blank native ad (empty headline; no body, call to action or icon).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final MediaContent mediaContent = new MediaContent();
    private final ResponseInfo responseInfo = ResponseInfo.blank();

    public NativeAd() {}

    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public String getHeadline() { return ""; }

    public String getBody() { return null; }

    public String getCallToAction() { return null; }

    public Image getIcon() { return null; }

    public MediaContent getMediaContent() { return mediaContent; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void destroy() {}
}
