/*
 * Runs the launch screen: a splash animation plays while an interstitial is requested, then the
 * screen leaves for MainActivity, carrying over the tab index and notification data from its own
 * intent. The animation speed depends on whether an ad is due, judged by the stored ad_network
 * value and the time since the interval mark. Ad callbacks write adLoaded and adDisplayed, which
 * StartShowAdTickHandler reads on each tick before showing the ad. Clicks, closes, a refused show
 * or an error move on to MainActivity, and on destroy a fresh interstitial load is started.
 */
package com.torvavel.bloodpressure.contentview

import app.ads.AdSdkInitializer
import app.ads.InterstitialAdManager as AdmobInterstitialAd
import ads.AdCallback
import ads.InterstitialAdManager
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.EventLogger
import app.util.ElapsedTime
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.databinding.ActivityStartBinding
import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate
import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import io.reactivex.internal.observers.LambdaObserver
import app.ads.max.InterstitialAdManager as MaxInterstitialAd

class StartActivity : BaseActivity<ActivityStartBinding>() {

    var interstitialAd: InterstitialAdManager? = null
    var subscription: LambdaObserver<*>? = null

    /**
     * This is set on load and cleared on impression, and together with adDisplayed it lets the
     * tick handler show the ad at most once.
     */
    var adLoaded = false
    var adDisplayed = false

    /**
     * This guards loadInterstitialAd so that only the first call after the SDK is ready creates a
     * manager, even though both initView and the init event call it.
     */
    var adRequested = false

    var jumpedFromSplash = false

    override fun getLayoutId(): Int = R.layout.activity_start

    /**
     * Back is ignored, so the splash cannot be left this way before it navigates on.
     */
    override fun onBackPressed() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
        interstitialAd?.clearExpired()
        // The remote boost_max switch picks which manager loads the next interstitial: the Max id
        // when it is set, otherwise the AdMob interstitial id.
        if (RemoteConfigHelper.getMaxControl().boost_max) {
            val interID = RemoteConfigHelper.getMaxControl().max_inters_id
            val adManager = MaxInterstitialAd.getInstance(
                this, interID, "30"
            )
            adManager.loadAd()
        } else {
            val interID = RemoteConfigHelper.getMobileAdId().interstitial_id
            val adManager = AdmobInterstitialAd.getInstance(
                this, interID, "30"
            )
            adManager.loadAd()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        updateAnimationSpeed()
    }

    override fun initView() {
        updateAnimationSpeed()
        // On first boot the flag is written and the speed is forced to 0.5, overriding the value
        // updateAnimationSpeed just set, so the order of these two calls matters.
        val isFirstBoot = MMKV.defaultMMKV().getBoolean("context_is_first", false)
        if (!isFirstBoot) {
            MMKV.defaultMMKV().putBoolean("context_is_first", true)
            binding.animationView.speed = 0.5f
        }
        LiveEventBus.get<Any>("event_ad_initialled").observe(this) {
            loadInterstitialAd()
        }
        binding.animationView.addAnimatorListener(StartAnimatorListener(this))
        binding.animationView.playAnimation()
        loadInterstitialAd()
    }

    fun updateAnimationSpeed() {
        // This is recomputed on each new intent, and when the intent carries activity_jump_splash
        // as true, no ad is treated as due and the animation runs fast.
        jumpedFromSplash = intent?.getBooleanExtra("activity_jump_splash", false) ?: false
        val mmkv = MMKV.defaultMMKV()
        val isPaidAd = mmkv.getString("ad_network", "").let { network ->
            network != "" && !network.equals("organic", ignoreCase = true)
        }
        val control = RemoteConfigHelper.getAdControlSwitch()
        // For example, an ad_network of "Organic" is not paid, so the organic interval applies;
        // with inters_ad_interval_o at 30, the since value must reach 30000 for the slow 0.8
        // speed, otherwise 2.0 is used.
        val timeThreshold = if (isPaidAd) control.inters_ad_interval_p else control.inters_ad_interval_o
        val shouldShowAd = !jumpedFromSplash && ElapsedTime.since(
            "ad_inters_interval_time", 0L, System.currentTimeMillis()
        ) >= timeThreshold * 1000
        if (shouldShowAd) {
            binding.animationView.speed = 0.8f
        } else {
            binding.animationView.speed = 2.0f
        }
    }

    fun navigateToMain() {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("context_trans_tab", intent.getIntExtra("context_trans_tab", 0))
            putExtra("bundle_info_data", intent.getSerializableExtra("bundle_info_data") as? ArtiNotifyDate)
        }
        startActivity(mainIntent)
        finish()
    }

    fun loadInterstitialAd() {
        // This returns early while the SDK is uninitialised, and the event_ad_initialled observer
        // calls it again once the SDK is ready.
        if (!AdSdkInitializer.isInitialized()) return
        if (adRequested) return
        adRequested = true
        val interstitialAdId = RemoteConfigHelper.getMobileAdId().interstitial_id
        interstitialAd = InterstitialAdManager(this, interstitialAdId, "30")
        interstitialAd?.listener = object : AdCallback() {
            override fun onAdLoaded() {
                adLoaded = true
                EventLogger.log("open_ad_load_success")
            }

            override fun onAdLoadFailed() {
                RevenueTracker.logGaldeliaEvent("open_ad_load_err", Bundle())
            }

            override fun onAdOpened() {
                EventLogger.log("open_ad_click")
            }

            override fun onAdClicked() {
                navigateToMain()
            }

            override fun onPaidEvent(adValue: AdValue) {
                adValue.valueMicros
            }

            override fun onAdImpression() {
                adDisplayed = true
                adLoaded = false
                subscription?.dispose()
                EventLogger.log("open_ad_display")
            }

            // Closing the ad leaves for MainActivity, unless a click already did.
            override fun onAdClosed() {
                EventLogger.log("open_ad_impress")
                if (!isFinishing) navigateToMain()
            }

            override fun onAdError(error: Int, msg: String?) {
                val bundle = Bundle().apply {
                    putString("open_err_code", error.toString())
                    putString("open_err_adNetwork", interstitialAd?.getNetworkName())
                }
                RevenueTracker.logGaldeliaEvent("open_ad_impress_err", bundle)
            }
        }
        interstitialAd?.loadAd()
    }
}
