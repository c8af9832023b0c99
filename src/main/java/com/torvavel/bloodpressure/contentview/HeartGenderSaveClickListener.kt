/*
 * Click listener for HeartRecordActivity whose mode picks the action: mode 0 opens HeartEditDialog
 * for gender, and any other mode saves the record. An existing heartRateData gets the current
 * tags, age and gender, is posted on heart_modify, and the activity finishes. Otherwise a new
 * HeartRateData is built from the activity's fields and posted on heart_change. Whether the
 * activity then finishes or opens an article, or shows an ad first, depends on the time since the
 * last interstitial.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import app.util.ElapsedTime
import com.torvavel.bloodpressure.datamodel.HeartRateData
import com.torvavel.bloodpressure.dialog.BaseDialog
import com.torvavel.bloodpressure.dialog.HeartEditDialog
import com.torvavel.bloodpressure.viewmodel.HeartRecordViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import java.util.ArrayList

class HeartGenderSaveClickListener(
    @JvmField val activity: HeartRecordActivity,
    @JvmField val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val dialog: BaseDialog<*> = HeartEditDialog.newInstance(
                    "dialog_type_gender", 0, activity.gender, HeartLevelListener(activity)
                )
                dialog.show(activity.supportFragmentManager, "dialog_heart_gender")
            }
            else -> {
                // Falls back to an empty list when the view model or its LiveData value is null,
                // so saved records never get null tags.
                val tags = activity.viewModel?.recordStrings?.value ?: ArrayList()
                activity.openArticleAfterDialog = false
                val heartRateData = activity.heartRateData
                if (heartRateData != null) {
                    heartRateData.tags = tags
                    heartRateData.age = activity.age
                    heartRateData.gender = activity.gender
                    // Persistence is skipped when viewModel is null, but the bus post and finish
                    // below still happen.
                    if (activity.viewModel != null) {
                        HeartRecordViewModel.updateRecordData(activity, heartRateData)
                    }

                    LiveEventBus.get<HeartRateData>("heart_modify").post(heartRateData)
                    activity.finish()
                } else {
                    val data = HeartRateData(
                        activity.heartRate, activity.gender,
                        activity.age, activity.recordTime, tags
                    )
                    if (activity.viewModel != null) {
                        HeartRecordViewModel.saveRecordData(activity, data)
                    }

                    LiveEventBus.get<HeartRateData>("heart_change").post(data)
                    // An empty ad_network is treated like organic, so only a non-empty value other
                    // than organic (any case) selects 30.
                    val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
                    // Non-organic installs use the shorter interstitial interval (seconds)
                    val intervalSeconds =
                        if (!adNetwork.equals("", false) && !adNetwork.equals("organic", true)) 30 else 120
                    // With a 120-second interval, an elapsed value of 90000 is below 120000, so
                    // the activity finishes without an ad; 130000 would show the ad.
                    if (ElapsedTime.since(
                            "ad_inters_interval_time", 0L, System.currentTimeMillis()
                        ) < intervalSeconds * 1000
                    ) {
                        activity.finishOrOpenArticle()
                    } else {
                        activity.showAdWithTimeout()
                    }
                }
            }
        }
    }
}
