/*
 * Click handler for the record editor with two modes chosen by action. With 0 it shows a 24-hour
 * TimePickerDialog seeded from dateCalendar, and any other value saves the reading. Saving either
 * updates the existing record and posts recorde_modify, or builds a new RecordData and posts
 * recorde_change. A new record then leads either to finishing with a result or to showing an
 * interstitial ad.
 */
package com.torvavel.bloodpressure.contentview

import android.app.TimePickerDialog
import android.view.View
import app.util.ElapsedTime
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.viewmodel.TrackerViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import java.util.Calendar

class TimePickerListener(// 0: 时间选择 1: 保存数据并完成
    val activity: RecordEditorActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val hour = activity.dateCalendar[Calendar.HOUR_OF_DAY]
                val minute = activity.dateCalendar[Calendar.MINUTE]
                // RecordEditorTimeSetListener receives the chosen hour and minute.
                val timeListener = RecordEditorTimeSetListener(activity)
                val timePicker = TimePickerDialog(
                    activity, timeListener, hour, minute,
                    true
                )
                timePicker.show()
            }

            else -> {
                // The stored time is dateCalendar's millis, while a new record also gets the
                // current time as its last constructor argument.
                val data = activity.dateCalendar.getTimeInMillis()
                val tagsList = activity.trackerViewModel?.labelsLiveData?.value ?: ArrayList()
                // Editing path: fields are overwritten on the existing record and the activity
                // finishes directly, with no ad check.
                if (activity.record != null) {
                    activity.record!!.systolic = activity.systolic
                    activity.record!!.diastolic = activity.diastolic
                    activity.record!!.pulse = activity.pulse
                    activity.record!!.data = data
                    activity.record!!.tags = tagsList
                    activity.record!!.type = activity.pressureType
                    // Persistence is skipped when the view model is null, but the change event is
                    // still posted.
                    if (activity.trackerViewModel != null) {
                        TrackerViewModel.updateRecordData(activity, activity.record)
                    }
                    LiveEventBus.get<Any>("recorde_modify")
                        .post(activity.record)
                    activity.finish()
                } else {
                    val newRecord = RecordData(
                        activity.systolic, activity.diastolic,
                        activity.pulse, data, tagsList, activity.pressureType, System.currentTimeMillis()
                    )
                    if (activity.trackerViewModel != null) {
                        TrackerViewModel.saveRecordData(activity, newRecord)
                    }
                    LiveEventBus.get<Any>("recorde_change").post(newRecord)
                    
                    // 检查是否应该显示插屏广告（节流控制）
                    val mmkv = MMKV.defaultMMKV()!!
                    val adNetwork = mmkv.getString("ad_network", "")
                    // An empty ad_network counts as organic, and any other value except organic
                    // (case ignored) is non-organic, which gets the 30 second interval instead of
                    // 120.
                    val isNonOrganic = !adNetwork.equals("", ignoreCase = false) &&
                            !adNetwork.equals("organic", ignoreCase = true)
                    
                    val intervalSeconds = if (isNonOrganic) 30 else 120
                    val currentTime = System.currentTimeMillis()
                    val timeSinceLastLoad =
                        ElapsedTime.since("ad_inters_interval_time", 0L, currentTime)
                    
                    // 如果距离上次加载时间小于间隔时间，直接返回结果
                    if (timeSinceLastLoad < intervalSeconds * 1000) {
                        activity.finishWithResult()
                    } else {
                        // 显示插屏广告
                        activity.showAd()
                    }
                }
            }
        }
    }
}
