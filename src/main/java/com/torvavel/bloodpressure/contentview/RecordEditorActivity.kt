/*
 * Screen for creating or editing one blood-pressure reading: initView reads an optional RecordData
 * from the intent, seeds the three wheel pickers and date/time labels from it, and wires the click
 * listeners and LiveData observers. Each reading is classified by updatePressureStatus, which
 * pushes a label and summary into TrackerViewModel LiveData that the observers then copy into the
 * views. Back navigation and closing go through an interstitial flow: handleBackPressed checks a
 * stored time gap, and showAd polls the loaded interstitial for up to five seconds before
 * finishWithResult closes the screen. Native, banner and interstitial ads are loaded in initView,
 * the banner is paused and resumed with the lifecycle, and all are released in onDestroy.
 */
package com.torvavel.bloodpressure.contentview

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ads.AdNetworkRegistry
import ads.InterstitialAdManager
import ads.NativeAdHelper
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.databinding.ActivityEditRecordBinding
import com.torvavel.bloodpressure.datamodel.PressureType
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.viewmodel.TrackerViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class RecordEditorActivity : BaseActivity<ActivityEditRecordBinding>() {

    companion object {
        /**
         * Index passed to the shared listener classes; the same classes get 1 for the other view
         * they serve, so the index tells them which view was clicked.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created in initView only when adDisabled is false, so every use must tolerate null.
     */
    var interstitialAdLoader: InterstitialAdManager? = null
    var trackerViewModel: TrackerViewModel? = null
    /**
     * Null means a new record is being created; non-null means an existing one is being edited,
     * which switches the title, the delete icon and the back-press dialog.
     */
    var recordData: RecordData? = null
    /**
     * Alias of recordData; reading or writing either one changes the same value.
     */
    var record: RecordData?
        get() = recordData
        set(value) { recordData = value }
    /**
     * Starting reading for a new record; an edited record overwrites these three values in
     * initView before the pickers are seeded.
     */
    var systolic: Int = 100
    var diastolic: Int = 75
    var pulse: Int = 60
    /**
     * Assigned in initView before any label is formatted, so nothing may touch it earlier.
     */
    lateinit var dateCalendar: Calendar
    /**
     * Holds the colour and name resource of the latest classification, rewritten on every
     * updatePressureStatus call.
     */
    val pressureType = PressureType()
    var adDisabled: Boolean = false
    var adTimeoutDisposable: Disposable? = null
    var interstitialReady = false
    var interstitialShown = false
    var adLoading = false
    var nativeAdLoader: NativeAdHelper? = null

    override fun getLayoutId(): Int = R.layout.activity_edit_record


    // Non-organic installs get a shorter minimum interval between interstitials
    fun handleBackPressed() {
        // A stored network counts as non-organic only when it is present and is not "organic" in
        // any letter case.
        val network = MMKV.defaultMMKV().getString("ad_network", "")
        val isNonOrganic = (network != "" && !network.equals("organic", ignoreCase = true))
        // The interval is compared in milliseconds below, so 30 s becomes 30000 and 120 s becomes
        // 120000.
        val intervalSeconds = if (isNonOrganic) 30 else 120

        // While the gap since the stored time is shorter than the interval, the screen closes
        // without an ad and the review event is posted with "back".
        if (app.util.ElapsedTime.since("ad_inters_interval_time", 0L,
                System.currentTimeMillis()) < intervalSeconds * 1000) {
            // 低于间隔，直接回退
            super.onBackPressed()
            LiveEventBus.get<String>("event_review_show").post("back")
        } else {
            // 展示插屏广告
            showAd()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A new, unsaved record asks for confirmation before leaving; an existing record goes
        // straight back. handleBackPressed calls super.onBackPressed directly and so skips this
        // dialog.
        if (recordData == null) {
            val alertDialog = AlertDialog.Builder(this@RecordEditorActivity)
            alertDialog.setMessage(getString(R.string.str_discard_tops))
            alertDialog.setPositiveButton(R.string.str_discard, DiscardClickListener(this))
            alertDialog.setNegativeButton(R.string.str_cancel, DismissDialogListener())
            alertDialog.create().show()
        } else {
            super.onBackPressed()
        }
    }

    override fun initView() {

        trackerViewModel = ViewModelProvider(this)[TrackerViewModel::class.java]
        val bundle = intent.getSerializableExtra("bundle_data")
        // A missing extra or one of another type leaves recordData null, and the screen runs in
        // new-record mode.
        recordData = bundle as? RecordData
        dateCalendar = Calendar.getInstance()

        if (recordData != null) {
            val imgInfo = binding.titleBar.imgInfo
            imgInfo.visibility = View.VISIBLE
            imgInfo.setImageResource(R.mipmap.ic_delete)
            // The record's stored timestamp seeds the calendar, falling back to the current time.
            dateCalendar.time = Date(recordData?.data ?: System.currentTimeMillis())
            systolic = recordData?.systolic ?: 50
            diastolic = recordData?.diastolic ?: 50
            pulse = recordData?.pulse ?: 50
            trackerViewModel?.labels?.value = recordData?.tags
        }

        // Systolic and diastolic wheels span 20 to 300 and pulse spans 20 to 200; each wheel is
        // cyclic, so scrolling past one end wraps to the other.
        binding.pickerSys.setRange(20, 300)
        binding.pickerSys.setDefaultValue(systolic)
        binding.pickerSys.setVisibleItemCount(5)
        binding.pickerSys.setCyclicEnabled(true)
        binding.pickerSys.setOnWheelChangedListener(SystolicWheelListener(this@RecordEditorActivity,binding.pickerSys))

        binding.pickerDias.setRange(20, 300)
        binding.pickerDias.setDefaultValue(diastolic)
        binding.pickerDias.setVisibleItemCount(5)
        binding.pickerDias.setCyclicEnabled(true)
        binding.pickerDias.setOnWheelChangedListener(DiastolicWheelListener(this@RecordEditorActivity,binding.pickerDias))

        binding.pickerPulse.setRange(20, 200)
        binding.pickerPulse.setDefaultValue(pulse)
        binding.pickerPulse.setVisibleItemCount(5)
        binding.pickerPulse.setCyclicEnabled(true)
        binding.pickerPulse.setOnWheelChangedListener(PulseWheelListener(this@RecordEditorActivity,binding.pickerPulse))

        binding.titleBar.tvTitle.text = getString(if (recordData == null) R.string.title_new_record else R.string.title_edit)

        // Date and time labels come from the same calendar, for example 2 in the afternoon shows
        // as HH:mm 14:00.
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd").format(dateCalendar.time) ?: ""
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(dateCalendar.time) ?: ""

        // Classifies the starting values so the status label and icon are filled before the first
        // wheel change.
        updatePressureStatus()

        binding.llData.setOnClickListener(RecordEditorClickListener(this, DEFAULT_INDEX))
        binding.llTime.setOnClickListener(TimePickerListener(this, DEFAULT_INDEX))
        // Shows the tag count for an edited record that has tags, and a blank count otherwise; the
        // labels observer below keeps it current afterwards.
        binding.tvNote.text = getString(R.string.str_note, if (recordData == null || recordData?.tags?.isEmpty() == true) "" else recordData?.tags?.size)
        binding.tvNote.setOnClickListener(NoteClickListener(this, DEFAULT_INDEX))
        binding.imgInfo.setOnClickListener(RecordEditorClickListener(this, 1))

        binding.btnSave.setOnClickListener(TimePickerListener(this, 1))
        binding.titleBar.imgInfo.setOnClickListener(NoteClickListener(this, 1))

        // updatePressureStatus writes message and summary, and these observers move them into the
        // two text views.
        trackerViewModel?.message?.observe( this) {
            binding.tvPressureName.text = it
        }
        trackerViewModel?.summary?.observe(this) {
            binding.tvPressureDetail.text = it
        }

        trackerViewModel?.labels?.observe(this) {
            binding.tvNote.text = getString(R.string.str_note, if (it.isEmpty()) "" else it.size)
        }
        // native ad
        val context = MainApp.appContext
        // Uses the application context rather than the activity for the native ad loader.
        nativeAdLoader = NativeAdHelper(context, "12")
        nativeAdLoader?.listener = RecordNativeAdListener(this)
        app.analytics.EventLogger.log("ad_br_record_native_use_load")
        nativeAdLoader?.loadAd()

        // Banner广告
        val bannerManager = binding.adBanner
        bannerManager.showBanner("banner_heart_record")
        bannerManager.setAdLoadListener(RecordBannerAdListener())
        // The banner is registered, given a listener, then loaded; onPause and onResume pause and
        // restart it afterwards.
        bannerManager.loadBanner("top")

        if (!adDisabled) {
            val unitId = AdNetworkRegistry.getInterstitialId()
            interstitialAdLoader = InterstitialAdManager(this, unitId, "31")
            interstitialAdLoader?.listener = RecordAdListener(this)
            interstitialAdLoader?.loadAd()
        }
    }

    /**
     * All three ad holders are released, and a pending ad timer stopped, when the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adTimeoutDisposable?.dispose()
        // Called after super.onDestroy; the ad timer is disposed first so no tick can reach the
        // views while the ads are being torn down.
        interstitialAdLoader?.clearExpired()
        binding.adBanner.destroyAds()
        nativeAdLoader?.destroyAd(true)
    }

    override fun onPause() {
        super.onPause()
        val bannerManager = binding.adBanner
        bannerManager.adView?.pause()
        if (bannerManager.maxAdView != null) {
            // The extra parameter is set before stopAutoRefresh so the banner's auto-refresh stops
            // at once while the screen is in the background.
            bannerManager.maxAdView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            bannerManager.maxAdView?.stopAutoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        val bannerManager = binding.adBanner
        // Resumes only a banner that has loaded; an unloaded banner is left to its own load call.
        if (bannerManager.isLoaded) {
            bannerManager.adView?.resume()
            bannerManager.maxAdView?.startAutoRefresh()
        }
    }

    fun showAd() {
        // Any earlier timer is disposed so repeated calls never run two countdowns.
        adTimeoutDisposable?.dispose()
        try {
            binding.dialogLoad.visibility = View.VISIBLE
            // Each second for 5 s the ad is shown once ready; completion then closes the screen
            adTimeoutDisposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .doOnError {
                    // Runs before observeOn, so on the timer thread rather than the main thread.
                    finishWithResult()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    binding.dialogLoad.visibility = View.GONE
                    finishWithResult()
                }
                .subscribe { tick ->
                    if (tick > 0L) {
                        val loader = interstitialAdLoader
                        // When the loader is ready and show reports false, the countdown stops and
                        // the screen closes at once; when show reports true, or the ad is not
                        // ready, ticking goes on until completion closes the screen.
                        if (loader != null && interstitialReady && !loader.show(this@RecordEditorActivity, "inter_blood_record")) {
                            adTimeoutDisposable?.dispose()
                            binding.dialogLoad.visibility = View.GONE
                            finishWithResult()
                        }
                    }
                }
        } catch (e: Exception) {
            // If setting up the countdown throws, only the timer is disposed; the loading overlay
            // stays and the screen stays open.
            adTimeoutDisposable?.dispose()
        }
    }

    fun finishWithResult() {
        if (recordData == null) {
            // Only a new record posts to the review channel here, with a different payload from
            // the one handleBackPressed sends.
            LiveEventBus.get<String>("event_review_show").post("")
        }
        finish()
    }

    @SuppressLint("ResourceAsColor")
    fun updatePressureStatus() {
        // Branches are tested in order and the first match wins, so the low and crisis checks come
        // before any staged range. For example, 150/70 skips the four extreme checks and diastolic
        // 90..120, then matches systolic 140..180 as stage 2; 135/85 matches diastolic 80..90 as
        // stage 1 before systolic 130..140 is tested.
        when {
            diastolic < 60 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypotension))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypotension))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hypotension))
                binding.imgStatus.setImageResource(R.mipmap.tp_ele)
                pressureType.typeColor = R.color.type_hypotension
                pressureType.typeNameRes = R.string.types_hypotension
            }

            systolic < 90 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypotension))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypotension))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hypotension))
                binding.imgStatus.setImageResource(R.mipmap.tp_ele)
                pressureType.typeColor = R.color.type_hypotension
                pressureType.typeNameRes = R.string.types_hypotension
            }

            diastolic > 120 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypertensive))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypertensive))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hypertensive))
                binding.imgStatus.setImageResource(R.mipmap.tp_high)
                pressureType.typeColor = R.color.type_hypertensive
                pressureType.typeNameRes = R.string.types_hypertensive
            }

            systolic > 180 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypertensive))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypertensive))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hypertensive))
                binding.imgStatus.setImageResource(R.mipmap.tp_high)
                pressureType.typeColor = R.color.type_hypertensive
                pressureType.typeNameRes = R.string.types_hypertensive
            }

            // Diastolic 90 falls in both this range and 80..90; being tested first, this branch
            // labels it stage 2.
            diastolic in 90..120 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypertension_stage2))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypertension_stage2))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hy_status2))
                binding.imgStatus.setImageResource(R.mipmap.tp_stage2)
                pressureType.typeColor = R.color.type_hy_status2
                pressureType.typeNameRes = R.string.types_hypertension_stage2
            }

            systolic in 140..180 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypertension_stage2))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypertension_stage2))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hy_status2))
                binding.imgStatus.setImageResource(R.mipmap.tp_stage2)
                pressureType.typeColor = R.color.type_hy_status2
                pressureType.typeNameRes = R.string.types_hypertension_stage2
            }

            diastolic in 80..90 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypertension_stage1))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypertension_stage1))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hy_status1))
                binding.imgStatus.setImageResource(R.mipmap.tp_stage1)
                pressureType.typeColor = R.color.type_hy_status1
                pressureType.typeNameRes = R.string.types_hypertension_stage1
            }

            systolic in 130..140 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_hypertension_stage1))
                trackerViewModel?.summary?.setValue(getString(R.string.val_hypertension_stage1))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_hy_status1))
                binding.imgStatus.setImageResource(R.mipmap.tp_stage1)
                pressureType.typeColor = R.color.type_hy_status1
                pressureType.typeNameRes = R.string.types_hypertension_stage1
            }
            // Once the branches above fail, systolic is 90 to 129 and diastolic 60 to 79, so this
            // branch and the next one cover each remaining pair: 119/70 is normal, 125/70 is
            // elevated.
            systolic in 90 until 120 && diastolic in 60 until 80 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_normal))
                trackerViewModel?.summary?.setValue(getString(R.string.val_normal))
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_normal))
                binding.imgStatus.setImageResource(R.mipmap.tp_nor)
                pressureType.typeColor = R.color.type_normal
                pressureType.typeNameRes = R.string.types_normal
            }
            // The range includes 130, but systolic 130 is already taken by the 130..140 branch
            // above.
            systolic in 120..130 && diastolic in 60 until 80 -> {
                trackerViewModel?.message?.setValue(getString(R.string.types_elevated))
                trackerViewModel?.summary?.setValue(getString(R.string.val_elevated))
                binding.imgStatus.setImageResource(R.mipmap.tp_ele)
                binding.tvPressureName.setBackgroundColor(resources.getColor(R.color.type_elevated))
                pressureType.typeColor = R.color.type_elevated
                pressureType.typeNameRes = R.string.types_elevated
            }
        }
        // Forces a redraw of the label after its background colour has changed.
        binding.tvPressureName.invalidate()
    }
}
