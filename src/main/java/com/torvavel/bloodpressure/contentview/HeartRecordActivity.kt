/*
 * Shows the result screen for one heart-rate reading, either a new measurement passed in as a
 * number or a saved HeartRateData record opened for viewing. initView reads the intent, picks a
 * slow, normal or fast verdict, fills the date, age, gender and a shuffled article list, and
 * starts the native and banner ads. The lifecycle methods create and release the interstitial and
 * the native and banner ads. Leaving the screen can go through a cooldown check and then a
 * five-second wait for an interstitial, after which finishOrOpenArticle either closes the screen
 * or opens the chosen article.
 */
package com.torvavel.bloodpressure.contentview

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.ArticleAdapter
import com.torvavel.bloodpressure.databinding.ActivityEditHeartBinding
import com.torvavel.bloodpressure.datamodel.ArticleData
import com.torvavel.bloodpressure.datamodel.Articles
import com.torvavel.bloodpressure.datamodel.HeartRateData
import com.torvavel.bloodpressure.viewmodel.HeartRecordViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import ads.InterstitialAdManager
import ads.NativeAdHelper
import app.ads.AdNetworkRegistry

class HeartRecordActivity : BaseActivity<ActivityEditHeartBinding>() {
    /**
     * Time of the reading in epoch milliseconds: taken from the saved record, or set to the moment
     * the screen opened for a new reading.
     */
    var recordTime: Long = 0
    var heartRate: Int = 0
    var hrNativeLoader: NativeAdHelper? = null
    var isFromBackground = false
    /**
     * Must be true for the wait loop in showAdWithTimeout to try showing the interstitial.
     */
    var canShowInterstitial = false
    var adTimerDisposable: Disposable? = null
    @JvmField var heartRateData: HeartRateData? = null
    var artAdapter: ArticleAdapter? = null
    var adShowPending = false
    /**
     * Decides whether finishOrOpenArticle opens currentArticle or closes the screen. onBackPressed
     * clears it, so back always closes the screen.
     */
    var openArticleAfterDialog = false
    var currentArticle: ArticleData? = null
    var interstitialAd: InterstitialAdManager? = null
    @JvmField var viewModel: HeartRecordViewModel? = null
    var tagNames: List<String>? = null
    /**
     * Defaults used for a new reading; 2 is shown as the "other" gender text.
     */
    var age = 25
    @JvmField var gender = 2
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_heart
    }

    override fun onDestroy() {
        // Releases the ad helpers before super.onDestroy while the binding is still available.
        if (interstitialAd != null) {
            interstitialAd!!.clearExpired()
        }
        if (hrNativeLoader != null) {
            hrNativeLoader!!.destroyAd(true)
        }
        binding!!.adBanner.destroyAds()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // When isFromBackground is set, the interstitial built on an earlier start is kept and no
        // new one is loaded.
        if (!isFromBackground) {
            adShowPending = false
            interstitialAd = InterstitialAdManager(
                this,
                AdNetworkRegistry.getOpenId(),
                "31"
            )
            interstitialAd!!.listener = HeartRecordInterstitialCallback(this)
            interstitialAd!!.loadAd()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the loading overlay and stops the ad wait loop so that no tick or completion runs
        // while the screen is stopped.
        binding!!.dialogLoad.visibility = View.GONE
        adTimerDisposable?.dispose()
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(HeartRecordViewModel::class.java)
        heartRate = if (intent != null) intent.getIntExtra(BUNDLE_HEART_RATE, 0) else 0
        heartRateData =
            (if (intent != null) intent.getSerializableExtra(BUNDLE_DATA) else null) as? HeartRateData
        if (heartRateData != null) {
            // A saved record overrides the rate from the intent. Each of these fields must be
            // non-null, or the !! throws.
            age = heartRateData!!.age!!
            gender = heartRateData!!.gender!!
            heartRate = heartRateData!!.bmp!!
            recordTime = heartRateData!!.data!!
            viewModel?.recordStrings?.value = heartRateData?.tags
        } else {
            recordTime = System.currentTimeMillis()
        }
        // Negative values are clamped to 0, so the first range below also covers them.
        if (heartRate < 0) heartRate = 0
        binding!!.tvHrRate.text = heartRate.toString()
        // The bounds are inclusive: 59 is slow, 60 and 100 are normal, and 101 or more is fast.
        if (heartRate in 0..59) {
            binding!!.pointLow.visibility = View.VISIBLE
            binding!!.tvPressureName.text = getString(R.string.heart_types_slow)
            binding!!.tvPressureName
                .setBackgroundResource(R.color.type_heart_slow)
            binding!!.tvHeartDetail.text = getString(R.string.str_rate_info_slow)
            binding!!.tvRateAnalysis.text = getString(R.string.str_heart_tips_slow)
        } else if (heartRate in 60..100) {
            binding!!.pointNormal.visibility = View.VISIBLE
            binding!!.tvPressureName.text = getString(R.string.heart_types_normal)
            binding!!.tvPressureName
                .setBackgroundResource(R.color.type_heart_normal)
            binding!!.tvHeartDetail.text = getString(R.string.str_rate_info_nor)
            binding!!.tvRateAnalysis.text = getString(R.string.str_heart_tips_normal)
        } else {
            binding!!.pointFast.visibility = View.VISIBLE
            binding!!.tvPressureName.text = getString(R.string.heart_types_fast)
            binding!!.tvPressureName
                .setBackgroundResource(R.color.type_heart_fast)
            binding!!.tvHeartDetail.text = getString(R.string.str_rate_info_fast)
            binding!!.tvRateAnalysis.text = getString(R.string.str_heart_tips_fast)
        }
        binding!!.tvDate.text = SimpleDateFormat("HH:mm yyyy/MM/dd").format(
            Date(
                recordTime
            )
        ) ?: ""
        setGenderText(gender)
        binding!!.tvAge.text =
            String.format(getString(R.string.str_age), age)
        val allArticles: MutableList<ArticleData> =
            ArrayList(Articles.getAllArticles(this))
        allArticles.shuffle()
        val items = allArticles.toList()
        artAdapter = ArticleAdapter(items, false)
        artAdapter!!.itemClickListener = HeartArticleClickListener(this)
        binding!!.rvArticle.adapter = artAdapter
        binding!!.rvArticle.layoutManager = LinearLayoutManager(this)
        // The same listener class serves two views, and the second argument tells them apart.
        binding!!.imgInfo.setOnClickListener(HeartRecordClickListener(this, 0))
        binding!!.llGender.setOnClickListener(HeartGenderSaveClickListener(this, 0))
        binding!!.llAge.setOnClickListener(HeartAgeDeleteClickListener(this, 0))
        binding!!.imgAdd.setOnClickListener(HeartRecordClickListener(this, 1))
        binding!!.btnSave.setOnClickListener(HeartGenderSaveClickListener(this, 1))
        binding!!.titleBar.imgInfo.run {
            // The delete icon becomes visible only for a saved record. For a new reading the view
            // keeps whatever visibility the layout gives it.
            if (heartRateData != null) visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_delete)
            setOnClickListener(HeartAgeDeleteClickListener(this@HeartRecordActivity, 1))
        }
        hrNativeLoader = NativeAdHelper(MainApp.appContext, "13")
        hrNativeLoader!!.listener = HeartRecordAdListener(this)
        // The flag is written to MMKV before the native ad load starts.
        MMKV.defaultMMKV().encode("ad_hr_record_native_use_load", true)
        hrNativeLoader!!.loadAd()
        binding!!.adBanner.showBanner("banner_heart")
        binding!!.adBanner.setAdLoadListener(HeartBannerAdListener())
        binding!!.adBanner.loadBanner("bottom")
    }

    fun setGenderText(gender: Int) {
        binding!!.tvGender.setText(
            when (gender) {
                0 -> R.string.str_gen_male
                1 -> R.string.str_gen_female
                else -> R.string.str_gen_other
            }
        )
    }

    override fun onBackPressed() {
        // Back is ignored while the loading overlay is up, so it cannot interrupt the interstitial
        // wait.
        if (binding!!.dialogLoad.visibility == View.VISIBLE) return
        openArticleAfterDialog = false
        // An unsaved reading needs a discard confirmation first. A saved record just goes back.
        if (heartRateData == null) {
            val dialog = AlertDialog.Builder(this)
            dialog.setMessage(getString(R.string.str_discard_tops))
            dialog.setPositiveButton(R.string.str_discard, HeartDiscardClickListener(this))
            dialog.setNegativeButton(R.string.str_cancel, DismissDialogListener())
            dialog.create().show()
        } else {
            super.onBackPressed()
        }
    }

    // Leaves right away while still inside the interstitial cooldown (shorter for non-organic installs),
    // otherwise tries to show an interstitial first.
    fun exitOrShowInterstitial() {
        val network = MMKV.defaultMMKV().getString("ad_network", "")
        // An empty network value or "organic" in any letter case counts as organic.
        val isNonOrganic = !network.equals("", ignoreCase = false) && !network.equals("organic", ignoreCase = true)
        val interval = if (isNonOrganic) 30 else 120
        // A missing timestamp reads as 0, which makes the elapsed time huge, so an ad is tried.
        // Example: with a non-organic install and a last interstitial 50 s ago, 50 000 is not
        // below 30 000, so showAdWithTimeout runs. This path calls super.onBackPressed directly,
        // so the discard dialog is bypassed.
        if (System.currentTimeMillis() - MMKV.defaultMMKV().getLong("ad_inters_interval_time", 0L) < interval * 1000) {
            super.onBackPressed()
        } else {
            showAdWithTimeout()
        }
    }

    fun showAdWithTimeout() {
        try {
            // Disposes any earlier timer so that only one wait loop runs at a time.
            if (adTimerDisposable != null) {
                adTimerDisposable!!.dispose()
            }
            binding!!.dialogLoad.visibility = View.VISIBLE
            // Each second for 5 s the ad is shown once ready; otherwise the timer completes, hides
            // the loading overlay and moves on without an ad.
            adTimerDisposable =
                Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .doOnError {
                        finish()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        // Timed out waiting for the interstitial: continue without it
                        binding!!.dialogLoad.visibility = View.GONE
                        DelayedTask(this, 4).run()
                    }
                    .subscribe { aLong ->
                        if (aLong > 0 && interstitialAd != null
                            && canShowInterstitial
                        ) {
                            val success = interstitialAd!!.show(
                                this@HeartRecordActivity,
                                "inter_heart_record"
                            )
                            // A failed show ends the wait at once: the timer is stopped, the
                            // overlay is hidden and the screen leaves. After a successful show the
                            // timer is disposed, so doOnComplete never runs and nothing here
                            // leaves the screen.
                            if (!success) {
                                if (adTimerDisposable != null) {
                                    adTimerDisposable!!.dispose()
                                }
                                binding!!.dialogLoad.visibility = View.GONE
                                finishOrOpenArticle()
                            } else adTimerDisposable?.dispose()
                        }
                    }
        } catch (e: Exception) {
            // Any exception while setting up stops the timer. The overlay stays as it was.
            if (adTimerDisposable != null) {
                adTimerDisposable!!.dispose()
            }
        }
    }

    fun finishOrOpenArticle() {
        // Opening the article does not finish this screen.
        if (openArticleAfterDialog && currentArticle != null) {
            startActivity(
                Intent(this, ArticleDetailActivity::class.java)
                    .putExtra("bundle_article_data", currentArticle)
            )
        } else {
            finish()
            // The review event is posted on the LiveEventBus with an empty payload, only when the
            // screen closes.
            LiveEventBus.get<Any>("event_review_show").post("")
        }
    }

    object Launcher {
        @JvmOverloads
        fun start(context: Context, heartRate: Int? = 0, data: HeartRateData? = null) {
            context.startActivity(
                Intent(
                    context,
                    HeartRecordActivity::class.java
                )
                    .putExtra(BUNDLE_HEART_RATE, heartRate)
                    .putExtra(BUNDLE_DATA, data)
            )
        }
    }

    companion object {
        /**
         * These are the extra keys shared by Launcher and initView, so the two must keep the same
         * strings.
         */
        private const val BUNDLE_HEART_RATE = "bundle_heart_rate"
        private const val BUNDLE_DATA = "bundle_data"
    }
}
