/*
 * Shows the saved alarms in a list and puts ads around opening the alarm editor and leaving the
 * screen. `records` is a local copy of the list that is mirrored into the adapter's `dataList`.
 * The ViewModel's LiveData replaces it whole, and three LiveEventBus channels append to it,
 * replace an entry by index or delete one by index. After a full replace, an append or a delete,
 * an empty-state view or the list is shown. A native ad loads in `initView`, and an interstitial
 * is created on each `onStart`. A back press after the cooldown goes through `loadInterstitialAd`,
 * whose one-second timer and `openEditor` decide what follows the ad.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdNetworkRegistry
import ads.InterstitialAdManager
import ads.NativeAdHelper
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.AlarmRecordAdapter
import com.torvavel.bloodpressure.databinding.ActivityAlarmRecordBinding
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.viewmodel.AlarmViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Lists the saved alarms and opens the alarm editor.
 */
class AlarmRecordActivity : BaseActivity<ActivityAlarmRecordBinding>() {
    var viewModel: AlarmViewModel? = null
    /**
     * Read only by `onStart`: while true, no interstitial is created or loaded when the screen
     * starts.
     */
    var skipAdLoad = false
    /**
     * While true, ticks stop trying to show the ad, and neither a failed show nor completion opens
     * the editor.
     */
    var adClosed = false
    var menuPopup: PopupWindow? = null
    lateinit var recordAdapter: AlarmRecordAdapter
    var pendingDisposable: Disposable? = null
    var nativeAdLoader: NativeAdHelper? = null
    var interstitialAdLoader: InterstitialAdManager? = null
    /**
     * The interstitial is only shown from the timer while this is true.
     */
    var adEnabled = false
    /**
     * Positions here match the adapter's, and the `index` carried by bus events is taken as a
     * position in this list.
     */
    val records = arrayListOf<AlarmData>()
    /**
     * Set to "back" when a back press takes the ad path.
     */
    var alarmType = "alarm_type_bp"

    override fun getLayoutId(): Int {
        return R.layout.activity_alarm_record
    }

    override fun initView() {
        viewModel = ViewModelProvider(this)[AlarmViewModel::class.java]
        viewModel?.getRecordDataList(this@AlarmRecordActivity)

        binding.layoutTitleBar.tvTitle.text = getText(R.string.str_title_alarm)

        // The observers are registered further down, so `records` is still empty here and the list
        // starts blank until LiveData delivers.
        recordAdapter = AlarmRecordAdapter().also {
            it.dataList.clear()
            it.dataList.addAll(records)
            it.notifyDataSetChanged()
        }
        binding.rvRecord.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvRecord.adapter = recordAdapter

        // Inflated with no parent because it becomes the popup's content view.
        val menuView = layoutInflater.inflate(R.layout.dialog_menu_alarm, null)
        val tvBP = menuView.findViewById<TextView>(R.id.tv_record_bp)
        tvBP.setOnClickListener(AlarmMenuClickListener(this, 0))
        val tvHR = menuView.findViewById<TextView>(R.id.tv_record_hr)
        tvHR.setOnClickListener(ActivityClickListener(this, 1))
        // The popup wraps its content and is not focusable.
        menuPopup = PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            setOnDismissListener(AlarmRecordDismissListener(this@AlarmRecordActivity))
            isOutsideTouchable = false
        }

        binding.btnAdd.setOnClickListener(AlarmMenuClickListener(this, 1))

        // Swallows clicks so they don't reach the views under the mask
        binding.viewMasked.setOnClickListener { }

        viewModel?.exposedAlarmList?.observe(this) { itemList: List<AlarmData> ->
            // A recreated screen gets the kept list and then the reloaded one: show the latest only
            records.clear()
            records.addAll(itemList)
            recordAdapter.dataList.clear()
            recordAdapter.dataList.addAll(records)
            recordAdapter.notifyDataSetChanged()

            // `tvRv` is made INVISIBLE rather than GONE, so it keeps its layout space while the
            // empty view shows.
            if (records.isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.tvRv.visibility = View.INVISIBLE
                binding.rvRecord.visibility = View.GONE
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.tvRv.visibility = View.VISIBLE
                binding.rvRecord.visibility = View.VISIBLE
            }
        }

        LiveEventBus.get<Any>("alarm_change").observe(this) { any: Any? ->
            val it = any as AlarmData
            records.add(it)
            recordAdapter.addItem(it)
            // After an add the list cannot be empty, so the else branch is the one that runs.
            if (records.isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.tvRv.visibility = View.INVISIBLE
                binding.rvRecord.visibility = View.GONE
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.tvRv.visibility = View.VISIBLE
                binding.rvRecord.visibility = View.VISIBLE
            }
        }

        LiveEventBus.get<Any>("alarm_modify").observe(this) { any: Any? ->
            val it = any as AlarmData
            // `it.index` must be within 0 until `records.size`; any other value throws
            // IndexOutOfBoundsException.
            records[it.index] = it
            recordAdapter.updateItem(it.index, it)
        }

        LiveEventBus.get<Any>("alarm_delete").observe(
            this
        ) { any: Any? ->
            val alarmData = any as AlarmData
            // Removing shifts every later item down by one, so later modify or delete events must
            // carry the shifted indices.
            records.removeAt(alarmData.index)
            recordAdapter.removeItem(alarmData.index)
            if (records.isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.tvRv.visibility = View.INVISIBLE
                binding.rvRecord.visibility = View.GONE
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.tvRv.visibility = View.VISIBLE
                binding.rvRecord.visibility = View.VISIBLE
            }
        }

        nativeAdLoader = NativeAdHelper(MainApp.appContext, "6")
        // The listener is attached before `loadAd` is called.
        nativeAdLoader!!.listener = AlarmRecordAdListener(this)
        app.analytics.EventLogger.log("ad_alarm_native_use_load")
        nativeAdLoader?.loadAd()
    }

    public override fun onStart() {
        super.onStart()
        // `onStart` runs on every return to the foreground, so each time a new manager replaces
        // the previous one.
        if (!skipAdLoad) {
            interstitialAdLoader = InterstitialAdManager(
                this,
                AdNetworkRegistry.getOpenId(),
                "31"
            )
            interstitialAdLoader!!.listener = AlarmRecordAdCallback(this)
            interstitialAdLoader?.loadAd()
        }
    }

    public override fun onStop() {
        super.onStop()
        // Keeps the loading overlay from still showing when the screen comes back.
        binding.dialogLoad.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val network = MMKV.defaultMMKV().getString("ad_network", "")
        // A missing or empty `ad_network` value, or any casing of "organic", counts as organic.
        val isOrganic = network.equals("", false)
                || network.equals("organic", true)
        // Cooldown in seconds. For example, an organic user with 90000 ms elapsed is under 120000
        // and goes back normally, while 150000 ms takes the ad path.
        val cooldown =
            if (!isOrganic) 30
            else 120
        val elapsed = app.util.ElapsedTime.since(
            "ad_inters_interval_time",
            0L,
            System.currentTimeMillis()
        )
        if (elapsed < cooldown * 1000) {
            super.onBackPressed()
        } else {
            // "back" matches neither editor type, so `openEditor` ends by finishing the activity.
            alarmType = "back"
            loadInterstitialAd("back")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAdLoader?.destroyAd(true)
        // Stops a running timer so no tick or callback touches the binding after destroy.
        pendingDisposable?.dispose()
        interstitialAdLoader?.clearExpired()
    }

    /**
     * "alarm_type_bp" and "alarm_type_hr" start the editor with that value as `bundle_type`, and
     * any other type finishes this activity.
     */
    fun openEditor(type: String) {
        binding.dialogLoad.visibility = View.GONE
        if (type == "alarm_type_bp") {
            val intent = Intent(this, AlarmEditorActivity::class.java)
            intent.putExtra("bundle_type", "alarm_type_bp")
            startActivity(intent)
        } else if (type == "alarm_type_hr") {
            val intent = Intent(this, AlarmEditorActivity::class.java)
            intent.putExtra("bundle_type", "alarm_type_hr")
            startActivity(intent)
        } else {
            finish()
        }
    }

    fun loadInterstitialAd(type: String) {
        // Ends any earlier timer so two polling runs never overlap.
        pendingDisposable?.dispose()
        try {
            binding.dialogLoad.visibility = View.VISIBLE

            // Each second for 5 seconds the ad is shown once ready; otherwise the timer completes
            // and the editor opens, so at most about 5 seconds after a menu tap.
            pendingDisposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable: Throwable? ->
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        // Opens the editor after a 300 ms delay on the main looper.
                        openEditor(type)
                    }, 300)
                }
                .doOnComplete {
                    if (!adClosed) {
                        AlarmRecordDelayRunnable(this, type).run()
                    }
                }
                .doFinally {
                    // Runs on completion, on error and on dispose, so each way out hides the
                    // overlay.
                    binding.dialogLoad.visibility = View.GONE
                }
                .subscribe { aLong: Long? ->
                    if (aLong!! > 0) {
                        if (interstitialAdLoader != null && adEnabled && !adClosed) {
                            val show = interstitialAdLoader!!.show(this, "inter_alarm_record")
                            // A failed show stops the timer and opens the editor now. A successful
                            // show also stops it, so `doOnComplete` never runs and only
                            // `doFinally` hides the overlay.
                            if (!show) {
                                pendingDisposable?.dispose()
                                if (!adClosed) {
                                    openEditor(type)
                                }
                            } else pendingDisposable?.dispose()
                        }
                    }
                }
        } catch (ignored: Exception) {
            // Any exception while setting up the timer disposes whatever was assigned.
            pendingDisposable?.dispose()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
