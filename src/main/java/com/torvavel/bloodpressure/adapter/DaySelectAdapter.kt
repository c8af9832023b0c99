/*
 * Shows one checkbox for each day label in the date_time string array, with selected holding one
 * flag per position. The init block fills in seven true flags, so a new grid has every day checked
 * until a caller replaces selected with its own list. Every checkbox gets a
 * DayCheckedChangeListener with this adapter and its position.
 */
package com.torvavel.bloodpressure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DayCheckedChangeListener
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R

class DaySelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null
    val labels = mutableListOf<String>()
    lateinit var selected: MutableList<Boolean>

    init {
        val selectedList = mutableListOf<Boolean>()
        (1..7).forEach {
            selectedList.add(true)
        }

        selected = selectedList
        labels.addAll(MainApp.appContext.resources.getStringArray(R.array.date_time))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DayViewHolder
        // 设置日期文本
        viewHolder.dateText.text = labels[position]
        // 设置选中状态
        val isSelected = selected[position]
        viewHolder.checkBox.isChecked = isSelected
        // 监听选中状态改变
        viewHolder.checkBox.setOnCheckedChangeListener(
            DayCheckedChangeListener(
                this,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_date_click, parent, false)
        context = parent.context
        return DayViewHolder(view)
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    inner class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = view.findViewById(R.id.tv_date)
        val checkBox: CheckBox = view.findViewById(R.id.ck_date)
    }
}
