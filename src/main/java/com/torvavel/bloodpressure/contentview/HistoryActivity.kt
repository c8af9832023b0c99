/*
 * Shows a history list of either blood-pressure or heart-rate records, picked by the "bundle_type"
 * intent extra, and loads a native ad and an interstitial ad alongside it. initView wires one
 * adapter to the RecyclerView, observes the matching view model's LiveData, and subscribes to bus
 * events that trigger reloads. onBackPressed decides between an ordinary back and a timed attempt
 * to show the interstitial first, with the interval read from MMKV. onDestroy disposes that timer
 * and releases both ad objects.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Intent
import android.view.View
import app.analytics.EventLogger
import app.util.ElapsedTime
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdNetworkRegistry
import ads.InterstitialAdManager
import ads.NativeAdHelper
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.HeartRecordAdapter
import com.torvavel.bloodpressure.adapter.RecordAdapter
import com.torvavel.bloodpressure.databinding.ActivityHistoryBinding
import com.torvavel.bloodpressure.datamodel.HeartRateData
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.viewmodel.HeartRecordViewModel
import com.torvavel.bloodpressure.viewmodel.TrackerViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class HistoryActivity : BaseActivity<ActivityHistoryBinding>() {

    var nativeAdLoader: NativeAdHelper? = null

    var interstitialAd: InterstitialAdManager? = null
    /**
     * Checked in the back-press timer; the interstitial is only offered while this is true.
     */
    var canShowInterstitial = false //是否展示插页广告
    
    /**
     * Holds the back-press timer so a later back press, the ad branch and onDestroy can all stop
     * it.
     */
    var adDisposable: Disposable? = null

    var trackerViewModel: TrackerViewModel? = null
    /**
     * 禁用广告标志
     */
    var adsDisabled = false

    /**
     * 是否正在加载广告
     */
    var isLoadingAd = false
    var adShown = false

    companion object {
        /**
         * Values of the "bundle_type" extra; any value other than TYPE_BLOOD is handled as the
         * heart-rate list.
         */
        const val TYPE_BLOOD = 1
        const val TYPE_HEART = 2
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history
    }

    var heartRecordViewModel: HeartRecordViewModel? = null
    lateinit var heartsAdapter: HeartRecordAdapter

    lateinit var recordAdapter: RecordAdapter
    /**
     * Each non-empty emission replaces this field with a fresh copy, so recordList always returns
     * the latest list rather than the first one.
     */
    var records: MutableList<RecordData> = ArrayList()
    var heartRates: MutableList<HeartRateData> = ArrayList()
    val recordList get() = records

    var bundleType = TYPE_BLOOD

    override fun initView() {
        // A missing intent or a missing extra both fall back to the blood-pressure list.
        bundleType = intent?.getIntExtra("bundle_type", TYPE_BLOOD) ?: TYPE_BLOOD

        trackerViewModel =
            ViewModelProvider(this)[TrackerViewModel::class.java]

        heartRecordViewModel =
            ViewModelProvider(this)[HeartRecordViewModel::class.java]




        binding.layoutTitleBar.tvTitle.text = getString(R.string.title_history)

        binding.imgNoRecord.setImageResource(if (bundleType == TYPE_BLOOD) R.mipmap.norecord else R.mipmap.norecord_rate)

        binding.rvRecord.apply {
            val layoutManager = LinearLayoutManager(this@HistoryActivity)
            // Only the adapter for the chosen type is created; the other lateinit adapter stays
            // uninitialised for the life of the screen.
            if (bundleType == TYPE_BLOOD) {
                recordAdapter = RecordAdapter(true)
                // The list is still empty here; data arrives through the recordsOutput observer
                // once loadRecordDataList runs.
                recordAdapter.setRecords(records)
                adapter = recordAdapter
            } else {
                heartsAdapter = HeartRecordAdapter()
                heartsAdapter.records.clear()
                heartsAdapter.records.addAll(heartRates)
                heartsAdapter.notifyDataSetChanged()
                adapter = heartsAdapter
            }
            this.layoutManager = layoutManager
        }
        // A null or empty emission clears the adapter and shows the empty view but leaves the
        // records field holding its previous contents.
        trackerViewModel?.recordsOutput?.observe(this) { recordData ->
            if (recordData != null && !recordData.isEmpty()) {
                binding.llEmpty.visibility = View.GONE
                records = recordData.toMutableList()
                recordAdapter.setRecords(records)
            } else {
                binding.llEmpty.visibility = View.VISIBLE
                recordAdapter.setRecords(ArrayList())
            }
        }


        // Both record bus keys only reload when this screen shows blood-pressure records; on the
        // heart-rate screen they are ignored.
        LiveEventBus.get<Any>("recorde_modify")
            .observe(this, Observer<Any?> {
                if (bundleType == TYPE_BLOOD) trackerViewModel?.loadRecordDataList(this@HistoryActivity)
            })

        LiveEventBus.get<Any>("recorde_delete")
            .observe(this, Observer<Any> {
                if (bundleType == TYPE_BLOOD) trackerViewModel?.loadRecordDataList(this@HistoryActivity)
            })

        // Mirrors the blood-pressure observer, but the adapter's own list is cleared and refilled
        // in place rather than being handed a new list.
        heartRecordViewModel?.heartRecordsView?.observe(this, Observer<List<HeartRateData>> { records ->
            if (records == null || records.isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
                // the last record was deleted: it leaves the list too
                heartsAdapter.records.clear()
                heartsAdapter.notifyDataSetChanged()
            } else {
                binding.llEmpty.visibility = View.GONE
                heartRates = records.toMutableList()
                heartsAdapter.records.clear()
                heartsAdapter.records.addAll(heartRates)
                heartsAdapter.notifyDataSetChanged()
            }
        })

        // Heart-rate bus events reload only on the heart-rate screen, matching the type check used
        // for the blood-pressure keys.
        LiveEventBus.get<Any>("heart_modify")
            .observe(this, Observer<Any> {
                if (bundleType != TYPE_BLOOD) heartRecordViewModel?.getRecordDataList(this)
            })

        LiveEventBus.get<Any>("heart_delete")
            .observe(this, Observer<Any> {
                if (bundleType != TYPE_BLOOD) heartRecordViewModel?.getRecordDataList(this)
            })

        // The first load happens only for the list type this screen was opened with. Later reloads
        // are driven by the bus events above, for that type too.
        if (bundleType == TYPE_BLOOD) {
            trackerViewModel?.loadRecordDataList(this)
        } else {
            heartRecordViewModel?.getRecordDataList(this)
        }

        // The native ad is created and loaded for both list types, independent of adsDisabled.
        nativeAdLoader = NativeAdHelper(MainApp.appContext, "1")

        nativeAdLoader?.listener = HistoryNativeAdListener(this)
        EventLogger.log("ad_history_native_use_load")

        nativeAdLoader?.loadAd()


        // The interstitial is created only while adsDisabled is false, so with ads disabled
        // interstitialAd stays null and the timer never shows anything.
        if (!adsDisabled) {
            interstitialAd = InterstitialAdManager(this, AdNetworkRegistry.getOpenId(), "31")
            interstitialAd?.listener = HistoryInterstitialAdListener(this)
            interstitialAd?.loadAd()
        }
    }

    override fun onBackPressed() {
        // Non-organic installs get a shorter interval between interstitials
        val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
        // Worked example: "organic" in any letter case and an empty value give 120 seconds, and
        // any other network name gives 30.
        val isPaidUser = !adNetwork.equals("", ignoreCase = false) && !adNetwork.equals("organic", ignoreCase = true)
        val intervalSeconds = if (isPaidUser) 30 else 120
        // The elapsed value is compared with intervalSeconds * 1000, for example 30000 for a paid
        // install, so inside the interval back behaves normally.
        if (ElapsedTime.since("ad_inters_interval_time", 0L, System.currentTimeMillis()) < intervalSeconds * 1000)
        {
            super.onBackPressed()
        } else {
            // Stops any timer left from an earlier back press so two countdowns never run at once.
            adDisposable?.dispose()

            try {
                binding.dialogLoad.visibility = View.VISIBLE
                // Each second for 5 seconds the ad is shown once ready. Completion is what
                // finishes the activity, so the loading overlay stays up for at most those 5
                // seconds.
                adDisposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .doOnError {
                        finish()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        finish()
                    }
                    .subscribe {
                        // intervalRange emits 0 to 5, the first at once and then one per second;
                        // tick 0 is skipped, so show is attempted at ticks 1 to 5 and completion
                        // follows tick 5.
                        if (it > 0L) {
                            // When an interstitial exists and is flagged ready but show returns
                            // false, the timer is stopped, MainActivity is opened and this screen
                            // closes without waiting for completion.
                            if (interstitialAd != null && canShowInterstitial
                                && !interstitialAd!!.show(this@HistoryActivity, "inter_history")
                            ) {
                                if (adDisposable!=null){
                                    adDisposable?.dispose()
                                }
                                startActivity(Intent(this@HistoryActivity, MainActivity::class.java))
                                binding.dialogLoad.visibility = View.GONE
                                finish()
                            }
                        }
                    }
            } catch (e: Exception) {
                // If building the timer throws, only the disposable is released; the activity
                // stays open and the overlay stays as set above.
                adDisposable?.dispose()
            }
        }
    }

    /**
     * Releases both ad objects created in initView and stops a pending ad timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps a running countdown from calling finish or show on a destroyed
        // activity.
        adDisposable?.dispose()
        interstitialAd?.clearExpired()
        nativeAdLoader?.destroyAd(true)
    }
}
