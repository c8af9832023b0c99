/*
 * Applies changes from an observed value to HistoryActivity's lists, and viewType chooses how.
 * With 0, a RecordData replaces the selected entry in both lists. With any other value, a
 * HeartRateData is removed from both lists.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import androidx.lifecycle.Observer
import com.torvavel.bloodpressure.datamodel.HeartRateData
import com.torvavel.bloodpressure.datamodel.RecordData
import comparators.RecordComparator

class HistoryObserver(
    private val activity: HistoryActivity,
    private val viewType: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (viewType) {
            0 -> {
                val data = value as RecordData?
                val position: Int = activity.recordAdapter.selectedPosition
                // A position of -1 means no row is selected. That case, or a null value, leaves
                // the lists unchanged.
                if (data != null && position != -1) {
                    activity.records[position] = data
                    val records: ArrayList<RecordData> = activity.recordAdapter.records
                    records[position] = data
                    // A sort can move the replaced entry to another index, so the selection is
                    // cleared afterwards.
                    if (records.size > 1) {
                        records.sortWith(RecordComparator())
                    }
                    activity.recordAdapter.notifyDataSetChanged()
                    activity.recordAdapter.selectedPosition = -1
                }
            }
            else -> {
                val data = value as HeartRateData?
                val position: Int = activity.heartsAdapter.selectedPosition
                if (data != null && position != -1) {
                    // remove finds the item through HeartRateData equality, not through the
                    // selected position.
                    activity.heartRates.remove(data)
                    activity.heartsAdapter.records.remove(data)
                    activity.heartsAdapter.notifyDataSetChanged()
                    activity.heartsAdapter.selectedPosition = -1
                }
                // This check runs even when nothing was removed.
                if (activity.heartRates.isEmpty()) {
                    activity.binding.llEmpty.visibility = View.VISIBLE
                }
            }
        }
    }
}
