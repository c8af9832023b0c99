/*
 * Shows a list of alarm reminders, one row per AlarmData, each with a heart-rate or blood-pressure
 * label and icon, the alarm time and a nested seven-column grid of day checkboxes.
 * onCreateViewHolder stores the parent's context, and binding then uses it for strings and for the
 * grid's layout manager. Each bind writes the row's position into the alarm and passes the alarm
 * and position to the row and mask click listeners. addItem, updateItem and removeItem change
 * records and then notify the list.
 */
package com.torvavel.bloodpressure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AlarmClickListener
import app.listeners.RecordClickListener
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.datamodel.AlarmData

class AlarmRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null
    val records = mutableListOf<Any>()
    var currentPosition = -1
    // The list screen fills the rows through this name
    val dataList get() = records

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AlarmRecordViewHolder
        // records is typed Any, but only AlarmData may be stored in it, because any other element
        // fails this cast.
        val data = records[position] as AlarmData
        // The row's position goes with the alarm to the editor and comes back with its events
        data.index = position
        // 设置提醒类型
        if (data.type == "alarm_type_hr") {
            // 心率
            viewHolder.typeView.text = context?.getString(R.string.str_heart_rate)
            viewHolder.typeView.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(MainApp.appContext.resources, R.mipmap.ic_hr, null),
                null,
                null,
                null
            )
        } else {
            // Any type value other than "alarm_type_hr" is shown as blood pressure.
            viewHolder.typeView.text = context?.getString(R.string.str_blood_pressure)
            viewHolder.typeView.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(MainApp.appContext.resources, R.mipmap.ic_bp, null),
                null,
                null,
                null
            )
        }
        // 设置时间
        viewHolder.timeView.text =
            context?.getString(R.string.format_H_M)?.format(data.hour, data.minute)
        // 设置选择日期
        val dayAdapter = DaySelectAdapter()
        // Only a list of exactly seven flags replaces the grid's all-true default, so an alarm
        // with an empty or shorter list shows every day checked. After the assignment the grid
        // holds the alarm's own list, not a copy.
        if (data.alarmList.isNotEmpty() && data.alarmList.size == 7) {
            dayAdapter.selected = data.alarmList
            dayAdapter.notifyDataSetChanged()
        }
        // A new grid adapter and layout manager are set on every bind, so a recycled row never
        // keeps the days of the alarm it showed before.
        viewHolder.dateRecycler.layoutManager = GridLayoutManager(context, 7)
        viewHolder.dateRecycler.adapter = dayAdapter
        viewHolder.itemView.setOnClickListener(RecordClickListener(this, data, position))
        viewHolder.maskedView.setOnClickListener(AlarmClickListener(this, data, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_alarm, parent, false)
        context = parent.context
        return AlarmRecordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    fun addItem(item: AlarmData) {
        records.add(item)
        // The new item goes at the end: with three records it lands at index 3, which is size - 1
        // after the add.
        notifyItemInserted(records.size - 1)
    }

    fun updateItem(index: Int, item: AlarmData) {
        // index must be within 0 until records.size, or the set throws IndexOutOfBoundsException.
        records[index] = item
        notifyItemChanged(index)
    }

    // Every row is bound again, so the rows after the removed one get their new index
    fun removeItem(index: Int) {
        records.removeAt(index)
        notifyDataSetChanged()
    }

    inner class AlarmRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeView: TextView = view.findViewById(R.id.tv_type)
        val timeView: TextView = view.findViewById(R.id.tv_time)
        val dateRecycler: RecyclerView = view.findViewById(R.id.rv_date)
        val maskedView: View = view.findViewById(R.id.view_masked)
    }
}
