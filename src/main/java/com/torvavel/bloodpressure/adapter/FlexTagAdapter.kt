/*
 * Shows a list of tag chips whose first chip is always an add entry inserted by setTags, and
 * colours each chip by its own isSelect flag. The context is captured when a holder is created and
 * is used at bind time to look up colours. A click redraws that row, then passes the adapter,
 * position and view to AdapterItemClickListener with the TAG_ADAPTER kind.
 */
package com.torvavel.bloodpressure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AdapterItemClickListener
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.datamodel.TagAdapterData

/**
 * Adapter for RecyclerView
 */
class FlexTagAdapter() : RecyclerView.Adapter<FlexTagAdapter.ViewHolder>() {
    val tags = ArrayList<TagAdapterData>()
    private val selectedPosition = -1
    var context: Context? = null
    var tagSelectListener: TagSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_flex_tag, parent, false)

        context = parent.context
        return ViewHolder(v as LinearLayout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val text = tags[position].tagName
        val isSelected = position == selectedPosition

        holder.tagTextView.text = text
        holder.tagTextView.isSelected = isSelected
        // The background follows the item's isSelect flag, so selection state lives in the data
        // list; the colour changes only once that flag is flipped and the row is rebound.
        when (tags[position].isSelect) {
            true -> {
                context?.resources?.let { holder.itemView.setBackgroundColor(it.getColor(R.color.btn_select)) }
            }
            false -> {
                context?.resources?.let { holder.itemView.setBackgroundColor(it.getColor(R.color.bg_gray)) }
            }
        }

        // The click path redraws only this row, then hands the rest of the handling to
        // AdapterItemClickListener.
        holder.itemView.setOnClickListener {
            if(position == selectedPosition)  return@setOnClickListener
            // Refresh the clicked item.
            notifyItemChanged(position)

            //选中标签
            AdapterItemClickListener(this, position, holder.itemView, AdapterItemClickListener.TAG_ADAPTER).onClick(it)
        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * 添加tag时，在头部加 +
     */
    fun setTags(
        tags: List<TagAdapterData>,
        context: Context
    ) {
        // Replaces the whole list; with three input tags the count becomes four and the input's
        // first tag moves to position 1, because the add entry takes position 0.
        this.tags.clear()
        this.tags.addAll(tags)
        this.tags.add(0, TagAdapterData(context.getString(R.string.str_add)))
        notifyDataSetChanged()
    }

    /**
     * ViewHolder For RecyclerView,
     * For Init The ui of item layout
     * @param v
     */
    class ViewHolder(v: LinearLayout) : RecyclerView.ViewHolder(v) {
        /**
         * Bound once per holder, so binding only sets text and colours on this cached view.
         */
        val tagTextView: TextView = v.findViewById(R.id.tagTextView)

    }

    /**
     * 标签选中时的回调
     */
    interface TagSelectListener{
        fun onTagsSelected(tags: ArrayList<String>)
    }
}
