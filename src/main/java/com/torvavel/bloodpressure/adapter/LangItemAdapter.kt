/*
 * Lists language names and highlights one row, tracked by selectedPosition, with a filled
 * background and white text. The other rows get a white board background and black text. A row
 * click and reset both move the selection and redraw every row, but only the click reports the new
 * position to langSelectListener.
 */
package com.torvavel.bloodpressure.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R

class LangItemAdapter(
    private val languages: ArrayList<String>,
    var selectedPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    var context: Context? = null
    var langSelectListener: LangSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_language, parent, false)
        context = parent.context
        return TextViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TextViewHolder
        val isSelected = position == selectedPosition
        val languageList= languages
        val tv = viewHolder.langTextView
        // A selection outside 0 until the list size, such as -1, leaves every row unhighlighted.
        if(isSelected && selectedPosition >= 0 && selectedPosition < languageList.size){
            viewHolder.itemView.setBackgroundResource(R.drawable.btn_save)
            tv.setTextColor(Color.WHITE)
        }else{
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_board_white)
            tv.setTextColor(MainApp.appContext.resources.getColor(R.color.text_black))
        }


        tv.text = languages[position]

        holder.itemView.setOnClickListener {
            selectedPosition = position
            // A full redraw is needed because the previously highlighted row must also be rebound
            // to drop its colours.
            notifyDataSetChanged()
            langSelectListener?.onLangSelected(position)
        }

    }

    override fun getItemCount(): Int {
        return languages.size
    }

    // Selects a row and redraws the list.
    fun reset(position: Int) {
        // Unlike a click, this does not notify langSelectListener, so it suits setting the
        // selection from code.
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun interface LangSelectListener {
        fun onLangSelected(position: Int)
    }

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val langTextView: TextView = view.findViewById(R.id.tv_lang)
    }
}
