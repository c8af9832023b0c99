/*
 * On every save-wait tick after tick zero, shows the interstitial if it is allowed, and closes the
 * editor only when that show fails.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View

class ShowAdLoadedHandler(private val activity: AlarmEditorActivity) : (Long) -> Unit {
    override fun invoke(count: Long) {
        if (count > 0) {
            var success = activity.interstitialAd?.takeIf { activity.canShowAd }?.run {
                show(this@ShowAdLoadedHandler.activity, "inter_alarm_edit")
            } ?: true
            if(!success){
                activity.observer?.dispose()
                activity.binding.dialogLoad.visibility = View.GONE
                activity.finish()
            }
        }
    }
}
