/*
 * Shows each string of items as one item_textview row. The list is fixed at construction.
 * getItemCount reads its size, and onBindViewHolder sets the row's text by position.
 */
package com.torvavel.bloodpressure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.bloodpressure.R

class TextViewAdapter(val items: List<String>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.tv_text)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return TextViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_textview, parent, false))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates TextViewHolder.
        holder as TextViewHolder
        val text = items[position]
        holder.textView.text = text
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
