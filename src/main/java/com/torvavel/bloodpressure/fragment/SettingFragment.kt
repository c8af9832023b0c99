/*
 * Settings screen that connects its rows to click listeners and shows a native ad in llContain.
 * loadNativeAd runs from onStart and again when the ad-init event fires. It does nothing while an
 * earlier ad still counts as impressed. onStart clears that flag once 55 minutes have passed since
 * the impression time recorded in onAdClosed.
 */
package com.torvavel.bloodpressure.fragment

import android.os.Bundle
import app.analytics.EventLogger
import app.analytics.RevenueTracker
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.databinding.FragmentSettingBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import ads.AdCallback
import ads.NativeAdHelper
import app.ads.AdSdkInitializer
import app.brinera.click.FragmentClickHandler
import kotlin.math.abs

class SettingFragment : BaseFragment<FragmentSettingBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getResId(): Int {
        return  R.layout.fragment_setting
    }

    override fun setupViews() {
        // SettingClickListener action 0 exports and action 1 opens privacy.
        // SettingNavClickListener action 0 opens language settings and action 1 opens the alarm
        // screen.
        mBinding.llExport.setOnClickListener(SettingClickListener(this,0))
        mBinding.llLang.setOnClickListener(SettingNavClickListener(this,0))
        mBinding.llFeedback.setOnClickListener(FragmentClickHandler(this, FragmentClickHandler.TYPE_SETTING_FEEDBACK))
        mBinding.llPrivacy.setOnClickListener(SettingClickListener(this,1))
        mBinding.llAlarm.setOnClickListener(SettingNavClickListener(this,1))
        mBinding.tvVersion.text = getString(R.string.str_version,"1.1.3")
        // Action 1 makes FragmentStateObserver cast this fragment to SettingFragment and call
        // loadNativeAd on it.
        LiveEventBus.get<Any>("event_ad_initialled").observe(this,FragmentStateObserver(this,1))
    }

    private var nativeAd : NativeAdHelper? = null
    private var impressionTime = 0L
    private var adImpressed = false

    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroyAd(false)
    }

    override fun onStart() {
        super.onStart()
        // an impressed native ad may be loaded again after 55 minutes
        if(abs(System.currentTimeMillis() - impressionTime) > 55 * 60 * 1000){
            adImpressed = false
        }
        loadNativeAd()
    }

    fun loadNativeAd(){
        // Returns quietly before SDK init; the event observer registered in setupViews calls this
        // again.
        if(!AdSdkInitializer.isInitialized()) return
        if(adImpressed) return
        // Each load replaces the field with a new helper, using id "2" for both loading and
        // showing. The callbacks read the field when they run.
        nativeAd = NativeAdHelper(MainApp.appContext, "2")
        nativeAd?.listener = object : AdCallback() {
            override fun onAdOpened() {
                RevenueTracker.logGaldeliaEvent("ad_setting_native_load_success", Bundle())
                // The ad is shown from onAdOpened, which also logs the load-success event.
                nativeAd?.showNativeAd(mBinding.llContain, "2", "native_setting")
            }

            override fun onAdLoaded() {
                EventLogger.log("ad_setting_native_click")
            }

            override fun onAdClosed() {
                // The impression is recorded here. Setting adImpressed blocks further loads until
                // onStart finds that 55 minutes have passed.
                adImpressed = true
                impressionTime = System.currentTimeMillis()
                EventLogger.log("ad_setting_native_impress")
            }

            override fun onAdLoadFailed() {
                EventLogger.log("ad_setting_native_load_fail")
            }
        }
        EventLogger.log("ad_setting_native_use_load")
        nativeAd?.loadNativeAd()
    }

}
