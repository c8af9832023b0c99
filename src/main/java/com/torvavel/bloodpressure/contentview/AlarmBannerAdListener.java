package com.torvavel.bloodpressure.contentview;

import ads.AdCallback;

/**
 * Only onAdClosed and onAdOpened log an event; every other callback is a no-op.
 */
public final class AlarmBannerAdListener extends AdCallback {
    @Override
    public final void onAdClosed() {
        androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_banner_impress");
    }

    @Override
    public final void onAdOpened() {
        androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("ad_alarm_banner_load_success");
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoadFailed() {
    }

    @Override
    public final void onAdImpression() {
    }
}
