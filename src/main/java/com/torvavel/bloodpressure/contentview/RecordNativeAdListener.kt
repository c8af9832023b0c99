/*
 * Sends each ad callback for the record editor screen to EventLogger as one fixed event string.
 * onAdOpened also shows the native ad in the activity's llContain container.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger

class RecordNativeAdListener(val activity: RecordEditorActivity) : AdCallback () {
    override fun onAdClosed() {
        EventLogger.log("ad_br_record_native_impress")
    }

    override fun onAdLoaded() {
        EventLogger.log("ad_br_record_native_click")
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_br_record_native_load_fail")
    }

    override fun onAdOpened() {
        EventLogger.log("ad_br_record_native_load_success")
        // If nativeAdLoader is null, the event is still logged but no ad is shown.
        activity.nativeAdLoader?.let { loader ->
            val contain=activity.mBinding.llContain
            loader.showNativeAd(contain,"12","native_blood_record")
        }
    }


}
