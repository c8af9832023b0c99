/*
 * Handles observed changes for two list screens, taking the activity and payload types from the
 * constructor's type code and casting both, so a mismatch throws ClassCastException. Type 0 drops
 * a deleted alarm from the adapter and shows the empty state once none remain; any other type
 * writes an edited heart rate record back at the selected position.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import androidx.lifecycle.Observer
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.datamodel.HeartRateData

class RecordObserver(private val activity: BaseActivity<*>,
                     private val type: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                val activity = activity as AlarmRecordActivity
                val data = value as AlarmData?
                val pos = activity.recordAdapter.currentPosition
                with(activity.recordAdapter) {
                    if (data != null && pos != -1) {
                        // Removes by equality, not by index; the position only gates the update
                        // and is reset to -1, so a repeated emission changes nothing.
                        records.remove(data)
                        notifyDataSetChanged()
                        activity.recordAdapter.currentPosition = -1
                    }
                }
                // Show the empty state once the last record is gone
                if (activity.recordAdapter.itemCount <= 0) {
                    with(activity.mBinding) {
                        llEmpty.visibility = View.VISIBLE
                        tvRv.visibility = View.INVISIBLE
                        rvRecord.visibility = View.GONE
                    }
                }
            }
            else -> {
                val activity = activity as HistoryActivity
                val data = value as HeartRateData?
                val pos = activity.heartsAdapter.selectedPosition
                with(activity.heartsAdapter) {
                    if (data != null && pos != -1) {
                        // pos must be a valid index into both heartRates and the adapter's
                        // records, which stay in step by receiving the same data.
                        activity.heartRates[pos] = data
                        activity.heartsAdapter.records[pos] = data
                        activity.heartsAdapter.notifyDataSetChanged()
                        activity.heartsAdapter.selectedPosition = -1
                    }
                }
            }
        }
    }
}
