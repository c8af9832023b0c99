/*
 * Ad callback for a record banner ad. It logs one analytics event when the ad is closed and
 * another when it is opened. The loaded, clicked, load-failed and impression callbacks do nothing.
 */
package com.torvavel.bloodpressure.contentview;

import ads.AdCallback;

public final class RecordBannerAdListener extends AdCallback {
    @Override
    public final void onAdClosed() {
        app.analytics.EventLogger.log("ad_record_banner_impress");
    }

    @Override
    public final void onAdOpened() {
        app.analytics.EventLogger.log("ad_record_banner_load_success");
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
