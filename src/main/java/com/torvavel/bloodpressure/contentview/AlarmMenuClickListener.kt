/*
 * Handles taps on the alarm record screen, and mode picks the behavior. Mode 0 sets the blood
 * pressure alarm type, then either opens the editor directly or loads an interstitial first, and
 * dismisses the popup. Any other mode toggles the activity's menuPopup as a drop-down anchored to
 * the tapped view, masking the screen while it shows.
 */
package com.torvavel.bloodpressure.contentview

import android.view.Gravity
import android.view.View

import app.util.ElapsedTime

import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.tencent.mmkv.MMKV

class AlarmMenuClickListener(
    val activity: AlarmRecordActivity,
    val mode: Int
) : View.OnClickListener {


    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.alarmType = "alarm_type_bp"
                // Non-organic installs use a shorter minimum interval between interstitials
                val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
                val isNonOrganic = !adNetwork.equals("", ignoreCase = false) &&
                        !adNetwork.equals("organic", ignoreCase = true)
                // An empty or organic ad_network value counts as organic and gets 120, so organic
                // installs use the longer gap.
                val interval = if (isNonOrganic) 30 else 120
                // If ElapsedTime.since reports less than interval * 1000, for example under 30000
                // for a non-organic install, the editor opens without an ad.
                if (ElapsedTime.since(
                        "ad_inters_interval_time",
                        0L,
                        System.currentTimeMillis()
                    ) < interval * 1000
                ) {
                    activity.openEditor("alarm_type_bp")
                } else {
                    activity.loadInterstitialAd("alarm_type_bp")
                }
                activity.menuPopup?.dismiss()
            }

            else -> {
                if (!activity.menuPopup?.isShowing!!) {
                    // The 260 and 100 offsets are scaled by screen density and rounded by adding
                    // 0.5 before truncating, so density 2.0 gives -520 and -200.
                    activity.menuPopup?.showAsDropDown(
                        view,
                        -(260 * MainApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        -(100 * MainApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        Gravity.START
                    )
                    activity.binding.viewMasked.visibility = View.VISIBLE
                    activity.binding.tvSetTip.visibility = View.INVISIBLE
                    activity.binding.btnAdd.setImageResource(R.mipmap.alarm_close)

                } else {
                    activity.menuPopup?.dismiss()
                }
            }
        }
    }
}
