/*
 * Binds heart-rate records to rows showing the bpm, a formatted time, a colour-coded rate band and
 * a line of hash tags. Rows are read from the public records list, which callers fill before
 * notifying the adapter. The context kept from onCreateViewHolder supplies the band colours. The
 * edit icon on each row gets a RecordClickListener built with this adapter, the row's position and
 * its record.
 */
package com.torvavel.bloodpressure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.RecordClickListener
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.datamodel.HeartRateData
import java.text.SimpleDateFormat
import java.util.Date

class HeartRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = -1

    val records = ArrayList<HeartRateData>()
    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_heart_record,
            parent,
            false
        )

        context = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val record = records[position]
        val bpm = record.bmp
        viewHolder.heartText.text = bpm.toString()
        //timeStamp转换为时间，
        val date =
            Date(record.data)
        // Date takes record.data as milliseconds since the epoch; the pattern puts hour and minute
        // first, then year/month/day, using the device's default time zone and locale.
        val time = SimpleDateFormat("HH:mm yyyy/MM/dd").format(date)
        viewHolder.modifyTimeText.text = time ?: ""

        //设置心率区间 -0-60 60-100 100- (-至慢，中至正常，+至快)
        if (bpm >= 0 && bpm < 60) {    //slow
            // The bands work as follows: 0 to 59 is slow, and 60 to 100 is normal, since the check
            // is below 101 and 100 still counts as normal. Every other value takes the fast
            // branch, so 59 is slow, 72 normal and 101 fast.
            context?.resources?.let {
                viewHolder.typeView.setBackgroundColor(it.getColor(R.color.type_heart_slow))
            }
            viewHolder.typeText.setText(R.string.heart_types_slow)

        } else if (bpm >= 60 && bpm < 101) {     //normal
            context?.resources?.let {
                viewHolder.typeView.setBackgroundColor(it.getColor(R.color.type_heart_normal))
            }
            viewHolder.typeText.setText(R.string.heart_types_normal)

        } else {    //fast
            context?.resources?.let {
                viewHolder.typeView.setBackgroundColor(it.getColor(R.color.type_heart_fast))
            }
            viewHolder.typeText.setText(R.string.heart_types_fast)
        }

        //edit record
        viewHolder.editImage.setOnClickListener(RecordClickListener(this, position, record))

        //tags
        if(record.tags.isNotEmpty()){
            // Builds "#a,#b" from tags ["a","b"]: each tag gets a leading #, and a comma follows
            // every tag but the last, so a single tag "x" gives "#x".
            val t = record.tags
            val tag_sb = StringBuffer()
            var tag = ""
            if(t.isNotEmpty()) {
                for ((index, value) in t.withIndex()) {
                    tag_sb.append("#")
                    tag_sb.append(value)
                    if(index != t.size-1)  tag_sb.append(",")
                }
                tag = tag_sb.toString()
            }
            viewHolder.tagText.text = tag
            viewHolder.tagText.visibility = View.VISIBLE
        }else{
            // Visibility is set in both branches because holders are recycled; without GONE here,
            // a row with no tags could show a previous record's tag line.
            viewHolder.tagText.visibility = View.GONE
        }


    }

    override fun getItemCount(): Int {
        return records.size
    }


    /**
     * ViewHolder For RecyclerView,
     * For Init The ui of item layout
     * @param view
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder; the ids must exist in item_heart_record or construction
         * fails.
         */
        val heartText: TextView = view.findViewById(R.id.tv_heart)
        val modifyTimeText: TextView = view.findViewById(R.id.tv_modify_time)
        val typeView: View = view.findViewById(R.id.type_view)
        val typeText: TextView = view.findViewById(R.id.tv_type)
        val editImage: ImageView = view.findViewById(R.id.img_edit)
        val tagText: TextView = view.findViewById(R.id.tv_tag)
    }
}
