/*
 * Shows one article from the launching intent and runs three ad placements around it: a native ad
 * and a banner loaded on creation, and an interstitial that may be shown when the user leaves.
 * Leaving is limited by the stored time of the last interstitial. Within the interval the screen
 * leaves at once; otherwise a five-second timer tries to show the loaded interstitial before
 * leaving. The timer's subscription is kept in adDisposable and disposed on a repeated back press
 * and in onDestroy.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import app.analytics.EventLogger
import app.util.ElapsedTime
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdNetworkRegistry
import ads.InterstitialAdManager
import ads.NativeAdHelper
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.TextViewAdapter
import com.torvavel.bloodpressure.databinding.ActivityArticleBinding
import com.torvavel.bloodpressure.datamodel.ArticleData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * One article (bundle_article_data): picture, title and text, with native ad "3", a banner and an
 * interstitial on leaving.
 */
class ArticleDetailActivity : BaseActivity<ActivityArticleBinding>() {

    var nativeAdHelper: NativeAdHelper? = null
    var interstitialManager: InterstitialAdManager? = null
    /**
     * Checked on every timer tick. A tick only tries to show the interstitial while this is true.
     */
    var adReady = false
    var adImpressed = false
    var adDisposable: Disposable? = null

    // Opened over another screen of the app, leaving returns to it; as the task's only screen,
    // leaving opens the main screen.
    val fromMain: Boolean get() = !isTaskRoot

    override fun getLayoutId(): Int = R.layout.activity_article

    override fun initView() {
        // A missing or wrongly typed extra gives null, and then only the title bar and the ads are
        // set up.
        val article = intent?.getSerializableExtra("bundle_article_data") as? ArticleData
        binding.layoutTitleBar.tvTitle.text = getString(R.string.title_info)
        backButton?.setOnClickListener { onBackPressed() }
        if (article != null) {
            binding.imgArticle.setImageResource(article.pictureRes)
            binding.tvTitle.text = article.title
            binding.rvRecord.layoutManager = LinearLayoutManager(this)
            // Each line of the text becomes one list row, so two paragraphs with one blank line
            // between them give three rows, the middle one empty.
            binding.rvRecord.adapter = TextViewAdapter(article.content.split("\n"))
        }

        nativeAdHelper = NativeAdHelper(MainApp.appContext, "3")
        nativeAdHelper?.listener = ArticleDetailAdListener(this)
        EventLogger.log("ad_article_native_use_load")
        nativeAdHelper?.loadAd()

        binding.adBanner.showBanner("banner_article")
        binding.adBanner.loadBanner("")

        interstitialManager = InterstitialAdManager(this, AdNetworkRegistry.getInterstitialId(), "31")
        interstitialManager?.listener = ArticleInterstitialAdListener(this)
        interstitialManager?.loadAd()
    }

    override fun onBackPressed() {
        // Non-organic installs get the shorter interval between interstitials, as on other screens.
        val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
        // A null value equals neither string, so it also counts as paid and gets 30 s.
        val isPaidUser = !adNetwork.equals("", ignoreCase = false) && !adNetwork.equals("organic", ignoreCase = true)
        val intervalSeconds = if (isPaidUser) 30 else 120
        if (ElapsedTime.since("ad_inters_interval_time", 0L, System.currentTimeMillis()) < intervalSeconds * 1000) {
            DelayedTask(this, 1).run()
            return
        }
        // Cancels a timer left from an earlier back press, so two never run at once.
        adDisposable?.dispose()
        try {
            binding.dialogLoad.visibility = View.VISIBLE
            // Each second for 5 s a loaded ad is shown; its close finishes the screen. Otherwise
            // the completion leaves the screen.
            adDisposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(DelayedTask(this, 1))
                .subscribe {
                    if (it > 0 && adReady) interstitialManager?.show(this, "inter_article")
                }
        } catch (e: Exception) {
            adDisposable?.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adDisposable?.dispose()
        interstitialManager?.clearExpired()
        binding.adBanner.destroyAds()
        nativeAdHelper?.destroyAd(true)
    }
}
