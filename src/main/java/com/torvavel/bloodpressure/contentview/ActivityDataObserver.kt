/*
 * Reacts to observed value changes on behalf of one of three screens, picked by the constructor's
 * type. For an alarm list it writes the changed alarm back at the adapter's current position. For
 * the guide screen it may end loading and show an ad. For history it removes the emitted record
 * and shows the empty view once nothing is left. Each branch casts the activity and the value, so
 * the observer must be paired with the matching screen and data type.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import androidx.lifecycle.Observer
import app.analytics.RemoteConfigHelper
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.datamodel.RecordData

/**
 * type 0 expects AlarmRecordActivity, type 1 GuideActivity, and any other value HistoryActivity; a
 * mismatched activity makes the cast throw ClassCastException.
 */
class ActivityDataObserver(val activity: BaseActivity<*>, val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val recordActivity = activity as AlarmRecordActivity
                val alarm = value as AlarmData?
                val position = recordActivity.recordAdapter.currentPosition
                // Replace the edited alarm in place and clear the selection.
                if (alarm != null && position != -1) {
                    // Both the activity's list and the adapter's list are written at the same
                    // index, so they stay aligned by adapter position.
                    recordActivity.records[position] = alarm
                    val adapter = recordActivity.recordAdapter
                    adapter.dataList[position] = alarm
                    adapter.notifyItemChanged(position)
                    recordActivity.recordAdapter.currentPosition = -1
                }
            }
            1 -> {
                val guideActivity = activity as GuideActivity
                // The emitted value is ignored here; only the remote config flag decides whether
                // anything happens.
                if (RemoteConfigHelper.getMaxControl().boost_max) {
                    guideActivity.stopLoading()
                    guideActivity.showGuideAd()
                }
            }
            else -> {
                val historyActivity = activity as HistoryActivity
                val record = value as RecordData?
                val position = historyActivity.recordAdapter.selectedPosition
                // Drop the deleted record and clear the selection.
                if (record != null && position != -1) {
                    // remove(record) matches by equality rather than index; the selected position
                    // only gates whether removal runs.
                    historyActivity.recordList.remove(record)
                    val adapter = historyActivity.recordAdapter
                    adapter.dataList.remove(record)
                    // The removed item's index is not tracked, so the whole list is refreshed.
                    adapter.notifyDataSetChanged()
                    historyActivity.recordAdapter.selectedPosition = -1
                }
                // This check runs even when the value is null, and llEmpty is only ever made
                // visible here, never hidden.
                if (historyActivity.recordList.isEmpty()) {
                    historyActivity.binding.llEmpty.visibility =
                        View.VISIBLE
                }
            }
        }

    }
}
