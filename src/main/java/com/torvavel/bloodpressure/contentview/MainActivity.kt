/*
 * Hosts the app's four-page tabbed main screen (tracker, heart rate, info, settings) and puts an
 * interstitial ad in front of navigation to other screens. showAd either starts the target intent
 * at once, when the last interstitial was recent, or keeps it as pendingIntent, shows a loading
 * overlay and polls once a second for a ready ad; the callbacks set up in loadInterstitial then
 * start pendingIntent when the ad closes or errors. The flags adDisplayed, interstitialReady and
 * adLoading are shared by the poll, the ad callbacks and the lifecycle methods: onStart requests a
 * fresh interstitial, and onStop cancels the poll and pauses the banner. Event bus channels
 * trigger ad-gated navigation, native and banner loading, the review prompt and the alarm reminder
 * dialog.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.analytics.EventLogger
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.ChangePageAdapter
import com.torvavel.bloodpressure.databinding.ActivityMainBinding
import com.torvavel.bloodpressure.datamodel.AdResultData
import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate
import com.torvavel.bloodpressure.depository.AlarmDataBase
import com.torvavel.bloodpressure.dialog.BackDialog
import com.torvavel.bloodpressure.dialog.GuideMaskDialog
import com.torvavel.bloodpressure.fragment.HeartFragment
import com.torvavel.bloodpressure.fragment.InfoFragment
import com.torvavel.bloodpressure.fragment.SettingFragment
import com.torvavel.bloodpressure.fragment.TrackerFragment
import com.google.android.gms.ads.AdValue
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV
import ads.AdCallback
import ads.InterstitialAdManager
import app.ads.AdNetworkRegistry
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Set true by onAdOpened and reset in onResume; the poll's completion reads it to decide
     * whether it must navigate itself.
     */
    var adDisplayed = false
    /**
     * Target of the latest showAd that waited for an ad; the onAdClosed and onAdError callbacks
     * start it, and the next showAd that waits replaces it.
     */
    private var pendingIntent: Intent? = null
    /**
     * True from onAdLoaded until onAdOpened; the poll calls show only while it is true.
     */
    private var interstitialReady = false
    /**
     * Together with lastAdLoadTime this keeps loadInterstitial from starting a second load within
     * 30 seconds of one that has not reported back.
     */
    private var adLoading = false
    private var lastAdLoadTime = 0L
    /**
     * The five-second poll started by showAd; it is disposed by onStop, onAdOpened, a failed show
     * and the next showAd.
     */
    private var adTimeoutSubscription: Disposable? = null
    /**
     * Replaced on every loadInterstitial call, so the poll and the callbacks always use the newest
     * manager.
     */
    private var interstitialManager: InterstitialAdManager? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    fun showAlarmDialogIfDue() {
        val kv = MMKV.defaultMMKV()
        // An absent key reads as 0, so the elapsed time is the full epoch time and the reminder
        // counts as due.
        val lastTime = kv.getLong("alarm_record_time", 0L)
        val diffTime = System.currentTimeMillis() - lastTime

        // Creates the shared remote config instance on first use, so the lookup below has
        // something to read.
        if (RemoteConfigHelper.remoteConfig == null) {
            RemoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance()
        }
        val remoteConfig = RemoteConfigHelper.remoteConfig
        val json = remoteConfig?.getString("alarm_tip")
        // A blank or missing value, or JSON that fails to parse, leaves any earlier alarmTip in
        // place; the exception is swallowed.
        if (!json.isNullOrBlank()) {
            try {
                AdResultData.alarmTip = Gson().fromJson(json, AdResultData.AlarmTip::class.java)
            } catch (_: Exception) { }
        }
        // Falls back to the default AlarmTip values when nothing has been parsed yet.
        if (AdResultData.alarmTip == null) {
            AdResultData.alarmTip = AdResultData.AlarmTip()
        }

        val alarmTip = AdResultData.alarmTip ?: AdResultData.AlarmTip().apply { AdResultData.alarmTip = this }
        // The interval is in minutes and is converted to milliseconds; e.g. alarm_record_interval
        // 60 gives 60 * 60 * 1000 = 3,600,000 ms, so the dialog needs at least an hour since the
        // stored time. This method reads the time key but does not write it.
        if (diffTime >= alarmTip.alarm_record_interval * 60 * 1000) {
            val db = AlarmDataBase.getInstance(this)
            val alarms = db.alarmDao().getAllAlarms()
            // The reminder is offered only while no alarm is stored at all.
            if (alarms.isEmpty()) {
                val dialog = BackDialog().apply {
                    type = "type_alarm"
                    listener = object : BackDialog.ConfirmListener {
                        override fun onConfirm() {
                            startActivitySafely(this@MainActivity, Intent(this@MainActivity, AlarmRecordActivity::class.java))
                        }
                    }
                }
                dialog.show(supportFragmentManager, "dialog_alarm")
            }
        }
    }
    /**
     * Back never finishes the activity: a confirm dialog is shown, and confirming moves the whole
     * task to the background so the activity stays alive. When the activity is already finishing
     * or destroyed, the task is moved back without a dialog.
     */
    override fun onBackPressed() {
        if (isFinishing || isDestroyed) {
            moveTaskToBack(true)
        } else {
            val dialog = BackDialog().apply {
                type = "type_back"
                listener = object : BackDialog.ConfirmListener {
                    override fun onConfirm() {
                        moveTaskToBack(true)
                    }
                }
            }
            dialog.show(supportFragmentManager, "dialog_back")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the interstitial manager's expired state and the banner's ad views after the
        // base teardown.
        interstitialManager?.clearExpired()
        binding.bannerManager.destroyAds()
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag when the user returns from an ad or a target screen, so a later poll
        // does not see a stale true.
        adDisplayed = false
        val banner = binding.bannerManager
        // The banner is resumed and auto-refresh restarted only when a banner has actually loaded.
        if (banner.isLoaded) {
            banner.adView?.resume()
            banner.maxAdView?.startAutoRefresh()
        }
    }

    override fun onStart() {
        super.onStart()
        // Requests a fresh interstitial each time the activity becomes visible; the guard in
        // loadInterstitial drops the call while a recent load is still pending.
        loadInterstitial()
    }

    override fun onStop() {
        super.onStop()
        binding.loadingView.visibility = View.GONE
        // Disposing the poll also stops its completion step, so an intent still waiting is not
        // started while the app is in the background.
        adTimeoutSubscription?.dispose()
        val banner = binding.bannerManager
        banner.adView?.pause()
        if (banner.maxAdView != null) {
            // Pause the MAX auto refresh right away while in the background
            banner.maxAdView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            banner.maxAdView?.stopAutoRefresh()
        }
    }

    fun showAd(intent: Intent) {
        // non-organic installs get the shorter interval
        val network = MMKV.defaultMMKV().getString("ad_network", "")
        val isNonOrganic = !network.equals("", ignoreCase = false) &&
                !network.equals("organic", ignoreCase = true)
        // seconds 30/120
        val showInterval = if (isNonOrganic) 30 else 120
        // elapsed time since the last interstitial
        val curInterval = System.currentTimeMillis() -
                MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L)
        // E.g. non-organic with the last ad 20 s ago: 20,000 < 30,000, so the target opens at
        // once; organic with the last ad 60 s ago: 60,000 < 120,000, also direct. The stored time
        // is read here but not written in this class.
        if (curInterval < showInterval * 1000) {
            // too soon for another ad, go directly
            startActivitySafely(this, intent)
        } else {
            // Cancels an earlier poll so two timers cannot both start an intent.
            adTimeoutSubscription?.dispose()
            this.pendingIntent = intent
            try {
                // Show loading overlay while waiting for the ad
                binding.loadingView.visibility = View.VISIBLE
                // Each second for 5 s the ad is shown once ready. When the 5 s complete without an
                // opened ad, the overlay is hidden and navigation proceeds anyway.
                adTimeoutSubscription = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .doOnError {
                        // In case of error, we should still navigate after a small delay to avoid hanging
                        Handler(Looper.getMainLooper()).postDelayed({
                            startActivitySafely(this@MainActivity, intent)
                        }, 300)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        // Runs only when the poll reaches its end undisposed; onAdOpened and a
                        // failed show both dispose it first, so the intent is not started twice.
                        binding.loadingView.visibility = View.GONE
                        if (!adDisplayed) {
                            // Case of no ad was displayed (not loaded or show failed)
                            startActivitySafely(this@MainActivity, intent)
                        }
                    }
                    .subscribe { tick ->
                        if (tick > 0L) {
                            val manager = interstitialManager
                            // Ticks while no ad is ready do nothing; once shown, onAdOpened
                            // disposes the poll, which ends further ticks.
                            if (manager != null && interstitialReady) {
                                // resolve placement from intent component, fallback to intent extra, then 'inter_home'
                                val placement = intent.component?.className?.let { resolvePlacement(it) }
                                    ?: intent.getStringExtra("Placement")?.let { resolvePlacement(it) }
                                    ?: "inter_home"
                                val success = manager.show(this@MainActivity, placement)
                                // A failed show navigates at once and stops the poll, so the
                                // completion step cannot navigate a second time.
                                if (!success) {
                                    startActivitySafely(this@MainActivity, intent)
                                    binding.loadingView.visibility = View.GONE
                                    adTimeoutSubscription?.dispose()
                                }
                            }
                        }
                    }
            } catch (_: Exception) {
                // Disposes the poll when setting it up throws; this path does not start the
                // intent.
                adTimeoutSubscription?.dispose()
            }
        }
    }

    override fun initView() {
        // Transfer the selected Tab if necessary
        val selectedTab = intent?.getIntExtra("context_trans_tab", 0)

        // Set the title bar that is on top
        binding.layoutTitleBar.apply {
            tvTitle.text = getString(R.string.app_name)
            imgBack.visibility = View.GONE
            imgSetting.apply {
                setImageResource(R.mipmap.ic_history)
                setOnClickListener(OnClickDispatcher(this@MainActivity, 3))
            }
            imgAlarm.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    val intent = Intent(this@MainActivity, AlarmRecordActivity::class.java)
                    startActivitySafely(this@MainActivity, intent)
                }
            }
        }

        // Set the view page of body
        if (InfoFragment.instance == null) {
            InfoFragment.instance = InfoFragment()
        }
        binding.viewPager.apply {
            offscreenPageLimit = 1
            adapter = ChangePageAdapter(
                supportFragmentManager, lifecycle, arrayListOf<Fragment>(
                    TrackerFragment(), HeartFragment(), InfoFragment.instance!!, SettingFragment()
                )
            )
            // Swiping is off, so pages change only through the tab bar or currentItem.
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The history and alarm buttons show only on the tracker and heart rate pages.
                    binding.layoutTitleBar.imgSetting.visibility =
                        if (position == 0 || position == 1) View.VISIBLE else View.GONE
                    binding.layoutTitleBar.imgAlarm.visibility =
                        if (position == 0 || position == 1) View.VISIBLE else View.GONE
                    when (position) {
                        0 -> binding.layoutTitleBar.tvTitle.text = getText(R.string.tab_tracker)
                        1 -> binding.layoutTitleBar.tvTitle.text = getText(R.string.tab_heart_rate)
                        2 -> binding.layoutTitleBar.tvTitle.text = getText(R.string.title_info)
                        3 -> binding.layoutTitleBar.tvTitle.text = getText(R.string.tab_setting)
                    }
                }
            })
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Do nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Do nothing
            }
        })
        // Set the tab title
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.tab_tracker)
                1 -> tab.text = getString(R.string.tab_heart_rate)
                2 -> tab.text = getString(R.string.title_info)
                3 -> tab.text = getString(R.string.tab_setting)
            }
        }.attach()
        // Switch to the target Tab
        if (selectedTab != null) {
            // E.g. a value of 2 opens the info page directly.
            binding.viewPager.currentItem = selectedTab
        }
        // Show the guide mask once
        Handler(Looper.getMainLooper()).apply {
            // The flag is saved right after the dialog is shown, so the guide mask appears on the
            // first launch only.
            val isShow = MMKV.defaultMMKV().getBoolean("context_show_guide_mask", false)
            if (!isShow) {
                val dialog = GuideMaskDialog()
                dialog.show(supportFragmentManager, "guide_mask")
                MMKV.defaultMMKV().putBoolean("context_show_guide_mask", true)
            }
        }

        // live event receivers
        LiveEventBus.get<Any>("event_ad_show_main_inters").observe(this) {
            if (it is Intent) {
                showAd(it)
            }
        }
        LiveEventBus.get<Any>("event_ad_load_native").observe(this) {
            // The boost_max remote setting picks the MAX native manager or the other one, both for
            // slot "3".
            if (RemoteConfigHelper.getMaxControl().boost_max) {
                val nativeAdManager = app.ads.max.NativeAdManager.obtain(this@MainActivity, "3")
                nativeAdManager.loadAd()
            } else {
                val nativeAdManager = app.ads.NativeAdManager.getInstance(this@MainActivity, "3")
                nativeAdManager.loadAd2()
            }
        }

        LiveEventBus.get<Any>("event_review_show").observe(this, ViewModelObserver(this, 2))

        LiveEventBus.get<Any>("event_alarm_record").observe(this) {
            showAlarmDialogIfDue()
        }
        // Once ad initialization is reported, the banner and native ads are requested again.
        LiveEventBus.get<Any>("event_ad_initialled").observe(this) {
            loadBannerAd()
            // 加载原生广告
            if (RemoteConfigHelper.getMaxControl().boost_max) {
                val nativeAdManager = app.ads.max.NativeAdManager.obtain(this@MainActivity, "3")
                nativeAdManager.loadAd()
            } else {
                val nativeAdManager = app.ads.NativeAdManager.getInstance(this@MainActivity, "3")
                nativeAdManager.loadAd2()
            }
        }

        // Also requests both ads right away; the initialization event above repeats the requests.
        loadBannerAd()
        if (RemoteConfigHelper.getMaxControl().boost_max) {
            app.ads.max.NativeAdManager.obtain(this, "3").loadAd()
        } else {
            app.ads.NativeAdManager.getInstance(this, "3").loadAd2()
        }

        // Forwards the notification payload to InfoActivity, then removes the extra so the same
        // payload is not forwarded again from this intent.
        if (intent.getSerializableExtra("bundle_info_data") != null) {
            startActivitySafely(this, Intent(this@MainActivity, InfoActivity::class.java).
            putExtra("bundle_info_data", intent.getSerializableExtra("bundle_info_data") as? ArtiNotifyDate)) // 启动到目标界面
            intent?.removeExtra("bundle_info_data")
        }
    }

    fun loadInterstitial() {
        // Avoid duplicate concurrent load, but allow retry after timeout
        val now = System.currentTimeMillis()
        // E.g. a load started at t = 0 that has not reported back blocks a call at t = 10 s, but a
        // call at t = 31 s builds a new manager anyway.
        if (adLoading && abs(now - lastAdLoadTime) < 30000) {
            return
        }
        adLoading = true
        lastAdLoadTime = now
        val adManager = InterstitialAdManager(
            this,
            AdNetworkRegistry.getInterstitialId(),
            "31"
        )
        interstitialManager = adManager
        adManager.listener = object : AdCallback() {
            override fun onAdImpression() {
                EventLogger.log("ad_inters_func_impress")
            }

            // Logs the error code and the network name, then starts the intent waiting from
            // showAd.
            override fun onAdError(code: Int, msg: String?) {
                // Show failed, just navigate
                val bundle = Bundle()
                bundle.putString("inters_err_code", code.toString())
                bundle.putString("inters_err_adNetwork", interstitialManager?.getNetworkName())
                RevenueTracker.logGaldeliaEvent("ad_inters_func_impress_err", bundle)
                startActivitySafely(this@MainActivity, pendingIntent)
            }

            override fun onPaidEvent(adValue: AdValue) {
                adValue.valueMicros
            }

            override fun onAdClicked() {
                EventLogger.log("ad_inters_func_click")
            }

            // Navigation to the waiting target happens here, after the user dismisses the ad.
            override fun onAdClosed() {
                // Start next activity
                startActivitySafely(this@MainActivity, pendingIntent)
            }

            override fun onAdLoadFailed() {
                // Clearing the flag lets the next onStart retry immediately instead of waiting out
                // the 30-second guard.
                adLoading = false
                EventLogger.log("ad_inters_func_load_err")
            }

            override fun onAdOpened() {
                // ad display
                adTimeoutSubscription?.dispose()
                adDisplayed = true
                interstitialReady = false
                binding.loadingView.visibility = View.GONE
                RevenueTracker.logGaldeliaEvent("ad_inters_func_display", Bundle())
            }

            override fun onAdLoaded() {
                interstitialReady = true
                // The loaded ad is picked up by the next poll tick in showAd.
                adLoading = false
                EventLogger.log("ad_inters_func_load_success")
            }
        }
        interstitialManager?.loadAd()
    }

    fun loadBannerAd() {
        val banner = binding.bannerManager
        // Destroys the current banner first so repeated calls, such as from the initialization
        // event, replace it rather than add to it.
        banner.destroyAds()
        // banner item home_banner
        banner.showBanner("banner_home")
        banner.setAdLoadListener(object : AdCallback() {
            override fun onAdImpression() {
                EventLogger.log("ad_home_banner_impress")
            }

            override fun onAdLoaded() {
                EventLogger.log("ad_home_banner_load_success")
            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
            }

            override fun onAdLoadFailed() {
            }

            override fun onAdOpened() {
            }

        })
        // The banner request is made only after the listener is attached.
        banner.loadBanner("")
     }

    companion object {

        @Suppress("DEPRECATION")
        private fun startActivitySafely(activity: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent != null) {
                activity.startActivity(intent)
            }
        }

        /**
         * Matches by substring in the order listed, so the first matching pattern wins; any other
         * class name gives null, and the caller then tries the next source.
         */
        private fun resolvePlacement(componentClass: String): String? {
            return when {
                componentClass.contains("ExportFile") -> "inter_enter_export"
                componentClass.contains("AlarmRecordActivity") -> "inter_enter_alarm"
                componentClass.contains("ArticleDetailActivity") -> "inter_enter_article"
                componentClass.contains("HeartMeasureActivity") -> "inter_enter_heart"
                componentClass.contains("HistoryActivity") -> "inter_enter_history"
                componentClass.contains("RecordEditorActivity") -> "inter_enter_record"
                else -> null
            }
        }
    }
}
