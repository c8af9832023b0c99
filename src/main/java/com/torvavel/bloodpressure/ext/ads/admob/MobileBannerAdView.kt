/*
 * Custom RelativeLayout for a banner ad. On construction it inflates the banner layout, shows the
 * loading panel with its animation running, and adds the inflated view as its child. adContainer
 * keeps the view that holds the banner.
 */
package com.torvavel.bloodpressure.ext.ads.admob

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ads.AdPolicy
import com.airbnb.lottie.LottieAnimationView
import com.torvavel.bloodpressure.R

@SuppressLint("ResourceAsColor")
class MobileBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init from the inflated layout.
     */
    private val adContainer: ViewGroup


    private fun getAdSourceName(): String? {
        return null
    }


    fun setLoad(load: Boolean) {
    }

    fun setAdLoadListener(listener: AdPolicy) {

    }



    init {
        // With a null root, attachToRoot has no effect, so the view is attached by addView below
        // with its own layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.banner_custom_ad_view, null, true)
        adContainer = view.findViewById(R.id.ll_banner)
        val lottieView: LottieAnimationView = view.findViewById(R.id.lott_banner)
        val llLoading: RelativeLayout = view.findViewById(R.id.ll_ad_loading)

        llLoading.visibility = VISIBLE

        lottieView.visibility = VISIBLE
        lottieView.playAnimation()  // 播放动画

        // 添加到当前视图
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(START_OF)
        addView(view, layoutParams)


    }


}
