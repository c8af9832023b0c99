/*
 * Feeds native-ad callbacks for the alarm editor screen into EventLogger, one named event per
 * callback, and on onAdOpened renders the activity's nativeAd into its binding's llContain
 * container.
 */
package com.torvavel.bloodpressure.contentview

import ads.AdCallback
import app.analytics.EventLogger

class AlarmEditAdListener(private val activity: AlarmEditorActivity) :
    AdCallback() {

    override fun onAdLoadFailed() {
        EventLogger.log("ad_alarm_edit_native_load_fail")
    }

    /**
     * Only this callback draws the ad; the other three just log.
     */
    override fun onAdOpened() {
        EventLogger.log("ad_alarm_edit_native_load_success")
        // Nothing is shown when nativeAd is null.
        activity.nativeAd?.showNativeAd(
            activity.mBinding.llContain,
            "7",
            "native_alarm_edit"
        )
    }

    override fun onAdClosed() {
        EventLogger.log("ad_alarm_edit_native_impress")
    }

    override fun onAdLoaded() {
        EventLogger.log("ad_alarm_edit_native_click")
    }
}
