/*
 * Logs a fixed EventLogger event for each native ad callback on the heart record screen, and when
 * the ad opens, renders it into the activity's llContain container.
 */
package com.torvavel.bloodpressure.contentview

import android.widget.FrameLayout
import ads.AdCallback
import app.analytics.EventLogger

class HeartRecordAdListener(private val activity: HeartRecordActivity): AdCallback() {
    override fun onAdClosed() {
        EventLogger.log("ad_hr_record_native_impress")
    }

    override fun onAdLoaded() {
        EventLogger.log("ad_hr_record_native_click")
    }

    override fun onAdLoadFailed() {
        EventLogger.log("ad_he_record_native_load_fail")
    }

    override fun onAdOpened() {
        EventLogger.log("ad_hr_record_native_load_success")

        val container: FrameLayout = activity.mBinding.llContain
        // Nothing is drawn while hrNativeLoader is null.
        activity.hrNativeLoader?.showNativeAd(container, "13", "native_heart_record")
    }
}
