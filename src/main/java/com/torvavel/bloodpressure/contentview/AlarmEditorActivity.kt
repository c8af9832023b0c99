/*
 * Edits one alarm whose type and optional existing data come from intent extras. initView fills
 * the title, a 24-hour time picker, a seven-column weekday grid and the sound and vibrate
 * switches, and shows a delete icon when existing data is present. It also loads a native ad, a
 * bottom banner and, unless skipInterstitialAd is set, an interstitial, all of which onDestroy
 * releases. The nested action classes react to the save wait held in observer: they show the
 * interstitial when canShowAd allows it, or dispose the wait.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.AdNetworkRegistry
import ads.InterstitialAdManager
import ads.NativeAdHelper
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.DaySelectAdapter
import com.torvavel.bloodpressure.databinding.ActivityEditAlarmBinding
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.viewmodel.AlarmViewModel
import action.ActionFunction
import io.reactivex.disposables.Disposable
import java.util.Calendar

class AlarmEditorActivity : BaseActivity<ActivityEditAlarmBinding>() {

    lateinit var viewModel: AlarmViewModel

    var alarmData: AlarmData? = null

    /**
     * Read only once in initView, so setting it afterwards no longer stops the interstitial from
     * loading.
     */
    var skipInterstitialAd = false
    var interstitialAd: InterstitialAdManager? = null
    /**
     * While true, AlarmShowAdAction returns at once and leaves observer undisposed.
     */
    var adClosed = false

    override fun getLayoutId() = R.layout.activity_edit_alarm

    lateinit var dayListAdapter: DaySelectAdapter

    /**
     * Null-safe calls are needed because the interstitial exists only when it was not skipped, and
     * observer may never have been set.
     */
    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroyAd(true)
        observer?.dispose()
        interstitialAd?.clearExpired()
        binding.adBanner.destroyAds()
    }

    override fun initView() {
        viewModel = ViewModelProvider(this)[AlarmViewModel::class.java]

        // 初始化数据
        alarmType = intent?.getStringExtra("bundle_type").toString()
        // The safe cast leaves alarmData null when the extra is missing or of another type, so the
        // existing-alarm block below is skipped.
        alarmData = intent?.getSerializableExtra("bundle_data") as? AlarmData

        // 标题栏
        binding.layoutTitleBar.tvTitle.text =
            getString(if (alarmType == "alarm_type_bp") R.string.str_alarm_bp else R.string.str_alarm_hr)

        // 时间显示
        binding.tpTime.setIs24HourView(true)

        // 初始化 星期
        dayListAdapter = DaySelectAdapter().apply {
            // Only a list of exactly seven entries, one per grid column, replaces the adapter's
            // selection; any other size keeps its default.
            alarmData?.alarmList?.let { list ->
                if (list.isNotEmpty() && list.size == 7) {
                    selected = list
                    notifyDataSetChanged()
                }
            }
        }
        // Seven columns put all seven days on a single row.
        binding.rvDate.layoutManager = GridLayoutManager(this@AlarmEditorActivity, 7)
        binding.rvDate.adapter = dayListAdapter

        // 修改 已有闹钟
        alarmData?.let { data ->
            // 显示 删除图标
            binding.layoutTitleBar.imgInfo.apply {
                setVisibility(View.VISIBLE)
                setImageResource(R.mipmap.ic_delete)
            }
            // 声音 和 震动
            binding.swSound.isChecked = data.isSound
            binding.swVibrate.isChecked = data.isVibrate
            // 时间
            val calendar = Calendar.getInstance().apply {
                this.timeInMillis =  System.currentTimeMillis()
            }
            // -1 marks an unset field and falls back to the current time; for example, hour -1 at
            // 14:30 shows 14 while a stored minute still wins.
            val hour = if(data.hour != -1) data.hour else calendar.get(Calendar.HOUR_OF_DAY)
            binding.tpTime.setCurrentHour(hour)
            val minute = if(data.minute != -1) data.minute else calendar.get(Calendar.MINUTE)
            binding.tpTime.setCurrentMinute(minute)
        }

        // 取消按钮
        binding.btnCancel.setOnClickListener {
            finish()
        }
        // 保存按钮
        binding.btnSave.setOnClickListener(OnClickDispatcher(this, 0))

        // The title bar icon is the delete action, and it is made visible only for existing data.
        binding.layoutTitleBar.imgInfo.setOnClickListener(TopActionClickListener(this, 0))

        // The listener is attached inside apply, before loadAd, so load callbacks have a receiver.
        nativeAd = NativeAdHelper(MainApp.appContext, "7").apply {
            listener =  AlarmEditAdListener(this@AlarmEditorActivity)
        }
        app.analytics.EventLogger.log("ad_alarm_edit_native_use_load")
        nativeAd?.loadAd()


        // The banner is configured and its listener set before loadBanner starts the request.
        binding.adBanner.apply {
            showBanner("banner_alarm")
            setAdLoadListener(AlarmBannerAdListener())
        }.loadBanner("bottom")
        if (!skipInterstitialAd) {
            interstitialAd = InterstitialAdManager(this@AlarmEditorActivity, AdNetworkRegistry.getOpenId(), "31").apply {
                this.listener = AlarmAddInterstitialCallback(this@AlarmEditorActivity)
            }
            interstitialAd?.loadAd()
        }
    }

    /**
     * Shared with the ad handlers, which dispose it to end the save wait.
     */
    var observer: Disposable? = null
    /**
     * Until this is true, every handler skips showing the interstitial.
     */
    var canShowAd = false
    var nativeAd: NativeAdHelper? = null

    /**
     * The extra keys must match the ones initView reads; null data opens the editor with no
     * existing values.
     */
    object Launcher {
        fun start(context: Context, data: AlarmData?, type: String) {
            val intent = Intent(context, AlarmEditorActivity::class.java)
            intent.putExtra("bundle_data", data)
            intent.putExtra("bundle_type", type)
            context.startActivity(intent)
        }
    }
    var alarmType: String = ""

    companion object {
        const val defaultValue = 0
    }

    /**
     * On subscribing to the save wait: an interstitial that is already loaded is shown at once.
     */
    class AlarmShowAdNext(private val activity: AlarmEditorActivity) : ActionFunction {
        override fun invoke(value: Any?) {
            if (activity.canShowAd) activity.interstitialAd?.show(activity, "inter_alarm_edit")
        }
    }

    /**
     * At the end of the save wait: unless an ad is on screen, it is shown if loaded; otherwise the
     * wait is disposed and its dispose action closes the editor.
     */
    class AlarmShowAdAction(private val activity: AlarmEditorActivity) : ActionFunction {
        override fun invoke(value: Any?) {
            // An ad already on screen keeps the wait alive.
            if (activity.adClosed) return
            // Disposal happens when canShowAd is false, when there is no manager (null), or when
            // show returns false.
            if (!(activity.canShowAd && activity.interstitialAd?.show(activity, "inter_alarm_edit") == true)) {
                activity.observer?.dispose()
            }
        }
    }
}
