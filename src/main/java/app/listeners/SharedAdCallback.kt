/*
 * Adapts one captured receiver to four callback interfaces: tab setup for a MainActivity, a MAX
 * creative-id callback for an interstitial, an AdMob paid event for a native ad, and an Rx
 * consumer for an ActionFunction. Each method casts target to the type it expects, so an instance
 * must be registered only for the callback matching its receiver, or the cast throws
 * ClassCastException. The only state is the two constructor fields.
 */
package app.listeners

import app.analytics.RevenueTracker
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.functions.Consumer as EventListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.sollanex.reportAdRevenue
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.MainActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import action.ActionFunction
import app.ads.max.InterstitialAdManager
import app.ads.NativeAdManager

/**
 * Shared callback implementation: [target] is the captured receiver and
 * [kind] selects the behaviour where one interface serves several callers.
 */
class SharedAdCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    OnPaidEventListener,
    MaxAdReviewListener, EventListener<Any?>,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Inflates a new tab view on every call. Positions 0 to 3 get a title and icon; any other
     * position keeps the inflated view with no text or icon set here.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = target as MainActivity

        val v = View.inflate(activity, R.layout.layout_home_tab, null)
        val iv = v.findViewById<ImageView>(R.id.tab_icon)
        val tv = v.findViewById<TextView>(R.id.tab_title)
        tab.customView = v

        when (position) {
            0 -> {
                tv.text = activity.getString(R.string.tab_tracker)
                iv.setImageResource(R.drawable.tab_tracker)
            }

            1 -> {
                tv.text = activity.getString(R.string.tab_heart_rate)
                iv.setImageResource(R.drawable.tab_heart)
            }

            2 -> {
                tv.text = activity.getString(R.string.tab_info)
                iv.setImageResource(R.drawable.tab_info)
            }

            3 -> {
                tv.text = activity.getString(R.string.tab_setting)
                iv.setImageResource(R.drawable.tab_setting)
            }
        }
    }

    /**
     * Serves as the interstitial impression hook. It records the impression and revenue, logs the
     * events, then reports the revenue with the manager's placement.
     */
    override fun onCreativeIdGenerated(
        crid: String?,
        ad: MaxAd
    ) {
        val manager = target as InterstitialAdManager

        RevenueTracker.trackMaxImpression(ad)
        RevenueTracker.trackTotalRevenue(ad.revenue)
        RevenueTracker.logMaxImpression(ad)
        RevenueTracker.logGaldeliaEvent("ad_inters_impress_all", Bundle())
        // Passes a null AdValue alongside the MaxAd, mirroring the native path, which passes an
        // AdValue with a null MaxAd.
        reportAdRevenue(
            null,
            ad,
            ad.networkName,
            "interstitial",
            manager.placement
        )
        RevenueTracker.trackMaxRevenue(ad)
    }

    override fun onPaidEvent(adValue: AdValue) {
        val manager = target as NativeAdManager
        RevenueTracker.trackAdImpression(adValue, manager.getLoadedAdSource())
        // Converts micros to whole currency units, for example 2500 micros becomes 0.0025.
        RevenueTracker.trackTotalRevenue((adValue.valueMicros.toDouble()) / 1000000)
        reportAdRevenue(
            adValue,
            null,
            manager.getLoadedAdSource(),
            "native",
            manager.adTag
        )
        // The !! throws NullPointerException if the manager holds no nativeAd when a paid event
        // arrives.
        RevenueTracker.trackAdmobRevenue(
            manager.context,
            adValue,
            "${manager.nativeAd!!.responseInfo}"
        )
    }

    override fun accept(input: Any?) {
        // Every kind value, including unlisted ones, casts target to ActionFunction and passes
        // input unchanged.
        when (kind) {
            0 -> (target as ActionFunction).invoke(input)
            1 -> (target as ActionFunction).invoke(input)
            2 -> (target as ActionFunction).invoke(input)
            3 -> (target as ActionFunction).invoke(input)
            4 -> (target as ActionFunction).invoke(input)
            5 -> (target as ActionFunction).invoke(input)
            6 -> (target as ActionFunction).invoke(input)
            else -> (target as ActionFunction).invoke(input)
        }
    }
}
