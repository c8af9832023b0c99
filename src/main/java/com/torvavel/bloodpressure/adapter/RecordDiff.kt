/*
 * Compares RecordData items for DiffUtil. areItemsTheSame always returns false, and
 * areContentsTheSame checks each field.
 */
package com.torvavel.bloodpressure.adapter

import androidx.recyclerview.widget.DiffUtil
import com.torvavel.bloodpressure.datamodel.RecordData

class RecordDiff : DiffUtil.ItemCallback<RecordData>() {
    override fun areItemsTheSame(oldItem: RecordData, newItem: RecordData): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: RecordData, newItem: RecordData): Boolean {
        return oldItem.systolic == newItem.systolic
                && oldItem.diastolic == newItem.diastolic
                && oldItem.pulse == newItem.pulse
                && oldItem.type == newItem.type
                && oldItem.tags.containsAll(newItem.tags)
                && oldItem.data == newItem.data
    }
}
