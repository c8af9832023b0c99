/*
 * Shows a fixed row of five star images from item_start. Each created holder adds its image to
 * starViews. Each bind gives the image a ReviewStarClickListener holding the star's position and
 * this adapter. OnRatingChangeListener is a callback slot kept in listener, and nothing in this
 * adapter calls it.
 */
package com.torvavel.bloodpressure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ReviewStarClickListener
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.ReviewStartImage

class ReviewStartAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled in creation order, so it holds only the holders RecyclerView has created so far.
     */
    val starViews: ArrayList<ReviewStartImage> = ArrayList()
    /**
     * getItemCount returns this value, so the list always has five stars.
     */
    val starCount = 5
    var listener: OnRatingChangeListener? = null

    inner class StartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val starImage: ReviewStartImage = view.findViewById(R.id.img_start)
    }

    interface OnRatingChangeListener {
        fun onRatingChanged(rating: Int, starStatus: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context)
            .run { StartViewHolder(inflate(R.layout.item_start, parent, false)) }
        starViews.add(viewHolder.starImage)
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as StartViewHolder
        // The listener keeps the position the holder was bound at.
        holder.starImage.setOnClickListener(ReviewStarClickListener(position,this@ReviewStartAdapter))
    }

    override fun getItemCount(): Int {
        return starCount
    }
}
