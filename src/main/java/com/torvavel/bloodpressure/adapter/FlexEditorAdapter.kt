/*
 * Shows the tags of an editor as rows of text, each with a delete icon that is made visible when
 * the row view is created. Each bind gives the icon an EditorItemClickListener with this adapter,
 * the row's position and the TAG_ADAPTER marker.
 */
package com.torvavel.bloodpressure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.EditorItemClickListener
import com.torvavel.bloodpressure.R

class FlexEditorAdapter(val tags: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * tagList refers to the same list as tags, not a copy, so a change made through either one
     * shows in the rows.
     */
    val tagList = tags

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // 设置标签显示的文字
        viewHolder.tagText.text = tags[position]
        // 设置删除标签点击
        val deleteListener = EditorItemClickListener(this, position, EditorItemClickListener.TAG_ADAPTER)
        viewHolder.deleteView.setOnClickListener(deleteListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 生成item布局view对象
        val itemView =
            inflater.inflate(R.layout.item_flex_tag, parent, false) as LinearLayout
        // 显示编辑删除图标
        val delete = itemView.findViewById<ImageView>(R.id.img_delete)
        delete.visibility = View.VISIBLE

        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    inner class ViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        val deleteView: ImageView = view.findViewById(R.id.img_delete)
        val tagText: TextView = view.findViewById(R.id.tagTextView)
    }
}
