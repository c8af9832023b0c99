/*
 * Lists readings with systolic, diastolic and pulse values in a RecyclerView, one item_record row
 * per record. setRecords replaces the whole list, sorts it with RecordComparator and redraws every
 * row. onBindViewHolder then reads records by position and fills the row with numbers, time, type
 * name and colour, and tags. The context is captured in onCreateViewHolder and read during
 * binding, so string and colour lookups depend on a holder having been created first. Taps on the
 * edit icon go to AdapterItemClickListener with this adapter, the position and the record.
 */
package com.torvavel.bloodpressure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import comparators.RecordComparator
import app.listeners.AdapterItemClickListener
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.datamodel.RecordData
import java.text.SimpleDateFormat
import java.util.Date

class RecordAdapter(val editable: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder and null before then, which is why binding reaches
     * it through safe calls.
     */
    var context: Context? = null
    val records: ArrayList<RecordData> = ArrayList()
    var selectedPosition = -1
    /**
     * Returns the same list object as records, not a copy.
     */
    val dataList get() = records

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val maxText: TextView = view.findViewById(R.id.tv_max)
        val minText: TextView = view.findViewById(R.id.tv_min)
        val modifyTimeText: TextView = view.findViewById(R.id.tv_modify_time)
        val typeView: View = view.findViewById(R.id.type_view)
        val typeText: TextView = view.findViewById(R.id.tv_type)
        val pulseText: TextView = view.findViewById(R.id.tv_pulse)
        val editIcon: ImageView = view.findViewById(R.id.img_edit)
        val tagText: TextView = view.findViewById(R.id.tv_tag)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).run {
            ViewHolder(inflate(R.layout.item_record, parent, false))
        }
        context = parent.context
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        holder as ViewHolder
        //设置数据
        val mData = records[position]
        holder.maxText.text = mData.systolic.toString()
        holder.minText.text = mData.diastolic.toString()
        // str_pulse_bpm is used as a format pattern with the pulse as its one argument.
        holder.pulseText.text =
            context?.getString(R.string.str_pulse_bpm)?.let { String.format(it, mData.pulse) }
                .toString()
        // Date takes the stored value as epoch milliseconds, and the pattern puts hour:minute
        // first, then year/month/day.
        val modifyDate = Date(mData.data)
        val modifyFormat = SimpleDateFormat("HH:mm yyyy/MM/dd")
        holder.modifyTimeText.text = modifyFormat.format(modifyDate)
        try {
            // types_normal is used only when the type's name lookup gives null. Any exception from
            // the lookup is dropped, and the text is not changed.
            holder.typeText.text =
                (context?.resources?.getString(mData.type.typeNameRes)
                    ?: context?.getString(R.string.types_normal)).toString()
        } catch (ex: Exception) {
        }
        holder.typeView.setBackgroundColor(context?.resources?.getColor(mData.type.typeColor)!!)
        //设置点击事件
        holder.editIcon.setOnClickListener(
            AdapterItemClickListener(this, position, mData, 1))

        if (editable){
            holder.editIcon.visibility = View.VISIBLE
        }
        if (mData.tags.isNotEmpty()) {
            // A recycled holder may have been hidden for an earlier record without tags
            holder.tagText.visibility = View.VISIBLE
            // Each tag gets a leading # and commas go only between tags, so tags a and b give
            // "#a,#b".
            holder.tagText.text = if (mData.tags.isNotEmpty()) {
                val tagBuffer = StringBuffer()
                mData.tags.forEachIndexed { index, tag ->
                    tagBuffer.append("#").append(tag)
                    if (index != mData.tags.size - 1)
                        tagBuffer.append(",")
                }
                tagBuffer.toString()
            } else {
                ""
            }
        } else {
            // Hides the tag view for records with an empty tags list.
            holder.tagText.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return records.size
    }

    /**
     * The list passed in is sorted in place, so the caller's list is reordered too. The editable
     * and non-editable branches add the same elements in the same order.
     */
    fun setRecords(records: MutableList<RecordData>) {
        this.records.clear()
        if (records.size > 1)
            records.sortWith(RecordComparator())
        if (editable)
            this.records.addAll(records)
        else
            this.records.addAll(records.toMutableList())
        // Redraws all rows, because no per-item change is computed.
        notifyDataSetChanged()
    }
}
