/*
 * Lists articles as rows with a title and icon, and turns any item whose title is "adContain" into
 * a native ad row. The first ad row bound while no load is running and ads are not disabled
 * creates a NativeAdHelper, gives its listener this adapter and the row's container, logs an event
 * and starts loading. adLoading stops later ad binds from starting a second load.
 */
package com.torvavel.bloodpressure.adapter

import ads.NativeAdHelper
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AdLoadListener
import app.listeners.ArticleClickListener
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.datamodel.ArticleData

class ArticleAdapter(val items: List<ArticleData>, val showAd: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_TEXT = 1
    private val TYPE_AD = 2
    var adDisabled = false
    var adLoading = false
    var nativeAd: NativeAdHelper? = null
    var lastAdTime = 0L
    var itemClickListener: ItemClickListener? = null
    var context: Context? = null

    override fun getItemViewType(position: Int): Int {
        // The view type depends on the title alone: an item titled "adContain" becomes TYPE_AD,
        // and every other title becomes TYPE_TEXT.
        return if (items[position].title == "adContain") TYPE_AD else TYPE_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]

        // The holder class matches the view type chosen in onCreateViewHolder, so these two
        // branches cover both kinds of row.
        if (holder is TextViewHolder) {
            holder.titleView.text = currentItem.title
            holder.iconView.setImageResource(currentItem.smallIcon)
            // 点击事件
            holder.itemView.setOnClickListener(ArticleClickListener(this, currentItem))
        } else if (holder is AdViewHolder) {
            // 初始加载广告
            val frameLayout = holder.adContainer
            // The flag is set before loading starts, so a second ad row bound during the load does
            // not create another helper.
            if (!adLoading && !adDisabled) {
                adLoading = true
                nativeAd = NativeAdHelper(MainApp.appContext, "11")
                nativeAd?.listener = AdLoadListener(this, frameLayout)
                app.analytics.EventLogger.log("ad_info_native_use_load")
                nativeAd?.loadNativeAd()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Any view type other than TYPE_TEXT gets the ad layout.
        return if (viewType == TYPE_TEXT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pic_info, parent, false)
            TextViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_native_ad, parent, false)
            AdViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val iconView: ImageView = view.findViewById(R.id.img_content)
    }

    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adContainer: FrameLayout = view.findViewById(R.id.ll_contain)
    }

    interface ItemClickListener {
        fun onItemClick(article: ArticleData)
    }
}
