/*
 * Lets the user pick the app language from a fixed list, preselecting the current app or device
 * locale, and applies it only after trying to show an interstitial ad. initView fills the list and
 * wires the adapter's selection callback to keep mSelectPosition and appLocale in step. It also
 * starts loading a native and an interstitial ad, and loads them again when the ad-initialised
 * event arrives. The apply path calls showAdWithTimeout, which polls for a loaded interstitial for
 * up to five seconds. The ad's close or error, a refused show, or the end of the timer each lead
 * to finishAndApplyLocale, which closes the screen and sets the locale.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.analytics.EventLogger
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdNetworkRegistry
import app.ads.AdSdkInitializer
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import ads.AdCallback
import ads.InterstitialAdManager
import ads.NativeAdHelper
import com.applovin.sdk.AppLovinSdk
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.LangItemAdapter
import com.torvavel.bloodpressure.databinding.ActivitySettingLangBinding
import com.google.android.gms.ads.AdValue
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class LangSettingActivity : BaseActivity<ActivitySettingLangBinding>() {
    /**
     * Index into both langStrList and the insertion order of langMaps; it stays 0 (English) unless
     * initView finds a match or the user picks a row.
     */
    private var mSelectPosition = 0

    /**
     * Set from the "bundle_is_start" extra; it decides whether finishAndApplyLocale opens
     * GuideActivity and what onDestroy passes to destroyAd.
     */
    private var startedFromLaunch = false

    /**
     * Locale list applied on exit; initView sets it first and each selection replaces it, so it is
     * ready before any path reaches finishAndApplyLocale.
     */
    lateinit var appLocale: LocaleListCompat
    private lateinit var mAdapter: LangItemAdapter

    // 记录每种系统语言跟AppCompatDelegate.setApplicationLocales要传入的方言代码的关系
    private val langMaps = linkedMapOf(
        "English" to "en",
        "Deutsch" to "de",
        "Melayu" to "ms",
        "Français" to "fr",
        "한국어" to "ko",
        "Português" to "pt",
        "日本語" to "ja",
        "Español" to "es",
        "Italiano" to "it",
        "Indonesian" to "in",
        "ภาษาไทย" to "th",
        "Tiếng Việt" to "vi",
        "Türkçe" to "tr",
        "العربية" to "ar",
        "繁體中文-香港" to "zh-HK",
        "繁體中文-台灣" to "zh-TW"
    )

    /**
     * Display names in langMaps order, filled by initView's loop; a second initView call would
     * append duplicates.
     */
    private val langStrList = arrayListOf<String>()

    // Read by the apply button's click handler (ActivityClickListener type 4).
    val languageTags get() = langMaps
    val languages get() = langStrList
    val selectedPosition get() = mSelectPosition
    fun confirmLanguage() = showAdWithTimeout()

    private var nativeAd: NativeAdHelper? = null
    private var interstitialAd: InterstitialAdManager? = null
    /**
     * Set on the interstitial's impression and never cleared here.
     */
    var interAdShown = false
    /**
     * True from the interstitial's load callback until its impression; the timer only tries to
     * show the ad while this holds.
     */
    private var interAdLoaded = false

    private var timeoutDisposable: Disposable? = null
    /**
     * Releases both ads; destroyAd receives true only when the screen was not opened from the
     * launch flow.
     */
    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.clearExpired()
        nativeAd?.destroyAd(!startedFromLaunch)
    }

    companion object {
        const val INITIAL_CODE = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_setting_lang

    fun showAdWithTimeout() {
        // Disposing any earlier timer keeps repeated taps from running two countdowns that would
        // each close the screen.
        timeoutDisposable?.dispose()

        try {
            mBinding.dialogLoad.visibility = View.VISIBLE
            // Each second for 5 seconds the ad is shown once ready; after that the screen closes
            // and the locale is applied unless onAdImpression has disposed the timer first.
            timeoutDisposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                // 正常不会走这里, 防未走到弹插屏, 直接关闭界面
                .doOnError {
                    finishAndApplyLocale()
                }
                .observeOn(AndroidSchedulers.mainThread())
                // 超时后直接关闭界面
                .doOnComplete {
                    finishAndApplyLocale()
                }
                .subscribe {
                    // Tick 0 is emitted at once and skipped, so show attempts fall on ticks 1 to
                    // 5, at 1 s to 5 s, and completion follows the fifth.
                    if (it > 0){
                        // 弹插屏
                        if (interstitialAd != null && interAdLoaded) {
                            val isShowNow = interstitialAd!!.show(this, "inter_language")
                            // A refused show would leave the user waiting until the timer ends, so
                            // the timer is stopped and the screen closes at once.
                            if (!isShowNow) {
                                timeoutDisposable?.dispose()
                                finishAndApplyLocale()
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            timeoutDisposable?.dispose()
        }
    }

    override fun initView() {
        startedFromLaunch = intent?.getBooleanExtra("bundle_is_start", false) ?: false
        mBinding.layoutTitleBar.tvTitle.text = getString(R.string.title_language)
        mBinding.layoutTitleBar.imgBack.visibility = View.GONE
        mBinding.btnApply.setOnClickListener(ActivityClickListener(this, 4))

        // 默认勾选上次setApplicationLocale设置的语言
        val languageTag = AppCompatDelegate.getApplicationLocales()[0]?.toString()
            ?: "${Locale.getDefault().language}${Locale.getDefault().country}"
        // Stripping everything but letters lets tags compare across separators: "zh_HK", "zh-HK"
        // and the fallback "zh"+"HK" all become "zhHK". A device tag such as "deDE" matches "de"
        // with the device's country appended; with no match the position stays 0 (English).
        val langText = languageTag.replace("[^A-Za-z ]".toRegex(), "")
        // langMaps is a LinkedHashMap, so withIndex follows the same order the adapter displays;
        // if several entries match, the last match wins.
        for ((index, entry) in langMaps.entries.withIndex()) {
            langStrList.add(entry.key)
            // The catch drops a failure for one entry, so the remaining names are still added to
            // the list.
            try {
                if (langText.equals(entry.value.replace("[^A-Za-z ]".toRegex(), ""), ignoreCase = true) ||
                    langText.equals(entry.value + Locale.getDefault().country, ignoreCase = true)) {
                    this.mSelectPosition = index
                }
            } catch (e: Exception) {
            }
        }

        // The tag is found through the display name at the chosen index, for example index 14
        // gives "繁體中文-香港" and then "zh-HK".
        appLocale = LocaleListCompat.forLanguageTags(langMaps[langStrList[mSelectPosition]])
        mAdapter = LangItemAdapter(langStrList, mSelectPosition)
        // A row tap only updates the position, the adapter's check mark and appLocale; nothing is
        // applied until finishAndApplyLocale.
        mAdapter.langSelectListener = LangItemAdapter.LangSelectListener {
            this.mSelectPosition = it
            mAdapter.reset(it)
            appLocale = LocaleListCompat.forLanguageTags(langMaps[langStrList[it]])
        }

        LinearLayoutManager(this).also {
            mBinding.rvLang.layoutManager = it
        }
        mBinding.rvLang.adapter = mAdapter
        mBinding.rvLang.scrollToPosition(mSelectPosition)

        // Both loaders can return early while their SDK is not ready, so this observer calls them
        // again after the initialisation event, and the direct calls below cover an SDK that is
        // already up. Each call creates a new ad object that replaces the field.
        LiveEventBus.get<Any>("event_ad_initialled").observe(this) {
            lifecycleScope.launchWhenCreated {
                loadLanguageNativeAd()
                loadLanguageInterstitialAd()
            }
        }
        loadLanguageInterstitialAd()
        loadLanguageNativeAd()
    }

    fun loadLanguageNativeAd() {
        // 原生广告
        if (!AdSdkInitializer.isInitialized()) return
        val nativeGuild = NativeAdHelper(MainApp.appContext, "4")
        nativeGuild.listener = object : AdCallback() {
            override fun onAdClosed() {
                EventLogger.log("ad_guild_native_impress")
            }

            override fun onAdClicked() {
                EventLogger.log("ad_guild_native_click")
            }

            override fun onAdLoadFailed() {
                EventLogger.log("ad_guild_native_load_fail")
            }

            // An open callback is handled like a load, so it also triggers showNativeAd.
            override fun onAdOpened() = onAdLoaded()

            override fun onAdLoaded() {
                EventLogger.log("ad_guild_native_load_success")
                // Shows through the nativeAd field, which holds the most recently created helper.
                nativeAd?.showNativeAd(mBinding.llContain, "4", "native_guild")
            }
        }

        EventLogger.log("ad_guild_native_use_load")
        nativeAd = nativeGuild
        nativeGuild.loadAd()
    }

    fun loadLanguageInterstitialAd() {
        // Loading is skipped only when the remote boost_max flag is on and AppLovin has not
        // finished starting; the observer in initView can call this again later.
        if (RemoteConfigHelper.getMaxControl().boost_max &&
            !AppLovinSdk.getInstance(MainApp.appContext).isInitialized) {
            return
        }
        // 插屏
        interstitialAd = InterstitialAdManager(this, AdNetworkRegistry.getInterstitialId(), "31")
        interstitialAd!!.listener = object : AdCallback() {
            // Closing the ad ends the screen in the same way as the timer running out.
            override fun onAdClosed() {
                EventLogger.log("ad_inters_language_impress")
                onAdDismissed()
            }

            override fun onAdError(errorCode: Int, error: String?) {
                val extras = Bundle().also { b ->
                    b.putString("inters_err_code", errorCode.toString())
                    b.putString("inters_err_adNetwork", interstitialAd?.getNetworkName())
                }
                RevenueTracker.logGaldeliaEvent("ad_inters_language_impress_err", extras)
                // A display error closes the screen at once instead of waiting for the timer.
                finishAndApplyLocale()
            }

            override fun onPaidEvent(adValue: AdValue) {
                adValue.valueMicros
            }

            override fun onAdClicked() {
                EventLogger.log("ad_inters_language_click")
            }

            override fun onAdOpened() {}

            fun onAdDismissed() {
                finishAndApplyLocale()
            }

            override fun onAdLoadFailed() {
                RevenueTracker.logGaldeliaEvent("ad_inters_language_load_err", Bundle())
            }

            override fun onAdImpression() {
                interAdShown = true
                interAdLoaded = false

                // Stopping the timer keeps doOnComplete from closing the screen while the ad is
                // up, so closing then depends on onAdClosed or onAdError.
                timeoutDisposable?.dispose()
                mBinding.dialogLoad.visibility = View.GONE

                RevenueTracker.logGaldeliaEvent("ad_inters_language_display", Bundle())
            }

            override fun onAdLoaded() {
                interAdLoaded = true

                // Tells other observers of "event_ad_start_loaded" that an interstitial is ready.
                LiveEventBus.get<Any>("event_ad_start_loaded").post("")

                RevenueTracker.logGaldeliaEvent("ad_inters_language_load_success", Bundle())
            }
        }

        interstitialAd?.loadAd()
    }

    fun finishAndApplyLocale() {
        if (startedFromLaunch) {
            // 从启动流程进入时, 直接进引导页
            Intent(this, GuideActivity::class.java).also {
                startActivity(it)
            }
        }
        // The screen finishes before the locale is set; setApplicationLocales sets the locale for
        // the whole app, so GuideActivity and later screens use the chosen language.
        finish()
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}
