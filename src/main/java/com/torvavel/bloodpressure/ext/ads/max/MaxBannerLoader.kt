/*
 * Banner placeholder view. On construction it inflates the custom banner layout, makes its loading
 * overlay visible, starts the Lottie animation, and adds the inflated tree to itself as a
 * full-width, wrap-height child. Callers put the ad into bannerContainer.
 */
package com.torvavel.bloodpressure.ext.ads.max

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ads.max.BannerAdListener
import com.airbnb.lottie.LottieAnimationView
import com.torvavel.bloodpressure.R

@SuppressLint("ResourceAsColor")
class MaxBannerLoader : RelativeLayout {

    /**
     * Assigned once in the constructor from the inflated layout's ll_banner group, so it is usable
     * as soon as the view exists.
     */
    val bannerContainer : ViewGroup

    /**
     * This is the two-argument form used by XML inflation, and it passes defStyle 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context).inflate(R.layout.banner_custom_ad_view, null, true)
        bannerContainer = view.findViewById(R.id.ll_banner)
        val lottBg = view.findViewById<LottieAnimationView>(R.id.lott_banner)
        val llLoad = view.findViewById<RelativeLayout>(R.id.ll_ad_loading)
        llLoad.visibility = View.VISIBLE
        lottBg.visibility = View.VISIBLE
        lottBg.playAnimation()
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(START_OF)
        addView(view, layoutParams)
    }

    fun setLoad(load: Boolean) {}
    fun setAdListener(listener: BannerAdListener) {}
}
