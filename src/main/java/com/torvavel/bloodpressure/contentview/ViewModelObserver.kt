/*
 * Routes LiveData changes to one of several screens, and kind selects both the cast of target and
 * the action taken. Kind 0 appends a new alarm record to AlarmRecordActivity and reveals its list.
 * Kind 1 loads language ads when remote config allows it. Kind 2 decides whether MainActivity
 * schedules a review prompt, a delayed navigation or the alarm dialog. Kind 3 loads
 * StartActivity's interstitial. Any other kind appends a record to TrackerFragment and redraws its
 * chart. The target must have the type that kind expects, or the cast throws.
 */
package com.torvavel.bloodpressure.contentview

import android.os.Handler
import android.os.Looper
import android.view.View

import app.util.ElapsedTime
import androidx.lifecycle.Observer

import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.fragment.TrackerFragment
import com.tencent.mmkv.MMKV
import app.analytics.RemoteConfigHelper

class ViewModelObserver(val target: Any, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as AlarmRecordActivity
                val data = value as AlarmData?
                if (data != null) {
                    activity.recordAdapter.let {
                        it.records.add(data)
                        // size - 1 is the index of the record just added, so only that row is
                        // inserted instead of rebinding the list.
                        it.notifyItemInserted(it.records.size - 1)
                    }
                }
                // Visibility is checked even when value is null, so an adapter that already has
                // items still hides the empty state.
                if (activity.recordAdapter.itemCount > 0) {
                    activity.binding.llEmpty.visibility = View.GONE
                    activity.binding.tvRv.visibility = View.VISIBLE
                    activity.binding.rvRecord.visibility = View.VISIBLE
                }
                return

            }

            1 -> {
                val activity = target as LangSettingActivity
                if (!RemoteConfigHelper.getMaxControl().boost_max) {
                    return
                }
                activity.loadLanguageInterstitialAd()
                activity.loadLanguageNativeAd()
                return

            }

            2 -> {
                val activity = target as MainActivity
                val event = value as String?
                if (!MMKV.defaultMMKV().getBoolean("review_can_show", false)) {
                    val adNetwork =
                        MMKV.defaultMMKV().getString("ad_network", "")
                    // Organic or unknown installs skip the review counter and get a
                    // DelayedNavigationTask posted after 500 ms.
                    if (adNetwork.equals("", ignoreCase = false) || adNetwork.equals(
                            "organic",
                            ignoreCase = true
                        )
                    ) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            DelayedNavigationTask(activity, 2),
                            500
                        )
                    } else {
                        val reviewShowTime =
                            MMKV.defaultMMKV().getInt("review_show_times", 0)
                        // delta is the value ElapsedTime.since must exceed: 0 before the first
                        // show, 4320000 after one show and 10080000 after two. At three or more
                        // shows the review branch is never taken.
                        var delta = 0
                        if (reviewShowTime == 1) {
                            delta = 4320000
                        } else if (reviewShowTime == 2) {
                            delta = 10080000
                        }
                        if (reviewShowTime < 3 && ElapsedTime.since(
                                "context_install_time",
                                0L,
                                System.currentTimeMillis()
                            ) > delta
                        ) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                app.util.DelayedRunnable(
                                    activity,
                                    11
                                ), 500
                            )
                        } else if (event != "back") {
                            activity.showAlarmDialogIfDue()
                        }
                    }
                } else if (event != "back") {
                    activity.showAlarmDialogIfDue()
                }
                return

            }

            3 -> {
                val activity = target as StartActivity
                activity.loadInterstitialAd()
                return

            }

            else -> {
                val fragment = target as TrackerFragment
                val record = value as RecordData?
                if (record != null) {
                    fragment.records.add(record)
                    // The whole records list is handed back to the adapter, not a single inserted
                    // item.
                    fragment.recordAdapter.setRecords(fragment.records)
                    fragment.renderChart()
                }
                return

            }
        }
    }
}
