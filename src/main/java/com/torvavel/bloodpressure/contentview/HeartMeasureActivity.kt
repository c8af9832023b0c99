/*
 * Runs a camera-based heart-rate measurement screen and shows an interstitial ad when the user
 * leaves. initView asks for the camera provider and hands binding to CameraBindTask on the main
 * executor, seeds the chart with a flat line and observes the view model's heart rate, progress
 * and status. Each heart-rate value becomes a new chart point through addEntry, which redraws
 * everything through updateChart. A back press either finishes at once or calls showAd, which
 * polls once per second for a ready ad before falling back.
 */
package com.torvavel.bloodpressure.contentview

import app.ads.AdNetworkRegistry
import ads.InterstitialAdManager
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.databinding.ActivityHeartMeasureBinding
import com.torvavel.bloodpressure.viewmodel.HeartMeasureViewModel
import com.torvavel.bloodpressure.viewmodel.HeartMeasureViewModel.MeasureStatus
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.common.util.concurrent.ListenableFuture
import app.listeners.CameraBindTask
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin

class HeartMeasureActivity : BaseActivity<ActivityHeartMeasureBinding>() {
    var viewModel: HeartMeasureViewModel? = null
    var interstitialAd: InterstitialAdManager? = null

    /**
     * X coordinate for the next chart point; initView sets it to 11 after seeding, and every
     * addEntry raises it by one, so x values only grow.
     */
    private var sampleIndex = 0

    /**
     * Set true only by onBackPressed just before showAd, then passed to openNextScreen when the ad
     * cannot be shown.
     */
    var showAdOnExit = false
    var disposable: Disposable? = null
    /**
     * While false, initView creates and starts loading the interstitial.
     */
    var isAdInitialized = false
    /**
     * showAd tries to show the interstitial only while this is true.
     */
    var isAdReady = false

    /**
     * Becomes true 1000 ms after the view model reports STATUS_WAITING.
     */
    var isMeasuring = false

    override fun getLayoutId(): Int {
        return R.layout.activity_heart_measure

    }

    override fun onBackPressed() {
        // While the loading dialog is visible, back presses are ignored, so a second press cannot
        // start another showAd.
        if (mBinding.dialogLoad.visibility != View.VISIBLE) {
            // 判断是否继续展示广告逻辑
            val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
            // Kotlin's nullable equals treats a null network as unequal to "", so a null value
            // counts as non-organic, just like any name other than empty or "organic" in any case.
            val isNonOrganic = !adNetwork.equals("", ignoreCase = false)
                    && !adNetwork.equals("organic", ignoreCase = true)

            // Organic users must wait 120 000 ms since the last recorded ad before another is
            // offered; non-organic users wait 30 000 ms.
            val adInterInterval = if (isNonOrganic) {
                30
            } else {
                120
            }

            val elapsed =
                app.util.ElapsedTime.since("ad_inters_interval_time", 0L, System.currentTimeMillis())
            // elapsed is compared in milliseconds, so a 30 s interval means 30 000 ms. Below
            // that, the activity closes without an ad.
            if (elapsed < adInterInterval * 1000) {
                super.onBackPressed()
            } else {
                showAdOnExit = true
                showAd()
            }
        }
    }

    override fun onDestroy() {
        interstitialAd?.clearExpired()
        // Unbinding releases the camera use cases bound by CameraBindTask before the activity goes
        // away.
        viewModel?.cameraProvider?.unbindAll()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        mBinding.dialogLoad.visibility = View.GONE

        // Cancelling the timer here stops a pending ad poll from showing the ad once the screen is
        // no longer visible.
        disposable?.dispose()
    }

    private lateinit var heartRateChart: LineChart
    private val entries = ArrayList<Entry>()

    override fun initView() {

        viewModel = ViewModelProvider(this)[HeartMeasureViewModel::class.java]

        viewModel?.let { model ->
            val previewView: PreviewView = mBinding.idPreview

            val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
                ProcessCameraProvider.getInstance(this)

            cameraProviderFuture.addListener(
                CameraBindTask(model, cameraProviderFuture, this, previewView, 1),
                ContextCompat.getMainExecutor(this)
            )
        }

        heartRateChart = mBinding.heartRateChart

        heartRateChart.setTouchEnabled(false)
        val description = Description()
        description.text = ""
        heartRateChart.description = description

        // Eleven zero points at x 0 to 10 draw a flat line before any measurement arrives.
        for (i in 0..10) {
            entries.add(Entry(i.toFloat(), 0f))
        }

        val lineData = LineData()
        heartRateChart.data = lineData

        val xAxis = heartRateChart.xAxis
        xAxis.apply {
            setDrawLabels(false)
            setDrawAxisLine(false)
            setDrawGridLines(true)
            enableGridDashedLine(10f, 10f, 0f) // 设置虚线
            position = XAxis.XAxisPosition.BOTTOM
        }

        val yAxis = heartRateChart.axisLeft
        yAxis.apply {
            setDrawLabels(false)
            setDrawAxisLine(false)
            setDrawGridLines(true)  // 显示网格线
            enableGridDashedLine(10f, 10f, 0f) // 设置虚线
            // Only a starting range; updateChart replaces it with at least -110 to 110 on its
            // first call.
            axisMinimum = -100f
            axisMaximum = 100f
        }
        heartRateChart.apply {

            setDragEnabled(true)

            setScaleEnabled(true)
            setPinchZoom(false)

            isScaleXEnabled = false
            isScaleYEnabled = false

            axisRight.isEnabled = false
            legend.isEnabled = false
        }
        heartRateChart.apply {
            setMaxVisibleValueCount(10)
            // With 11 seed entries the x zoom factor is 11 / 10 = 1.1.
            zoom(entries.size / 10f, 1f, 0f, 0f)
        }

        heartRateChart.legend.isEnabled = false

        updateChart(entries)

        // Must run after the seed points are added so the first measured point lands at x = 11.
        sampleIndex = entries.size

        mBinding.layoutTitleBar.imgInfo.apply {
            setImageResource(R.mipmap.ic_light)
            visibility = View.VISIBLE
            setOnClickListener(ActivityClickListener(this@HeartMeasureActivity, 3))
        }

        viewModel?.heartRate?.observe(this, {
            mBinding.tvHrRate.text = it.toString()
            // The three trig factors multiply to a value between -1 and 1, so the point's size is
            // at most five times the rate; at 72 bpm it lies within -360 to 360.
            addEntry(
                Entry(
                    sampleIndex.toFloat(),
                    (it * 5).toFloat() * sin(sampleIndex * 7.0f) * sin(sampleIndex * 0.5f) * cos(sampleIndex * 3.25f)
                )
            )
        })

        viewModel?.progress?.observe(this, {
            // Maps the 0 to 100 percentage onto the 0 to 1 range of the animation; for example 45
            // becomes 0.45.
            val progress = it.toFloat() / 100
            mBinding.lottProgress.progress = progress
            mBinding.tvProgress.text = "${getString(R.string.str_measure)}...(${it}%)"
        })
        viewModel?.status?.observe(this, {
            when (it) {
                MeasureStatus.STATUS_END -> {
                    mBinding.tvFingerChange.text = getString(R.string.str_measure_place_finger)
                }

                MeasureStatus.STATUS_MEASURE -> {
                }

                // Resets the display and appends a zero point, so each new attempt starts from a
                // flat segment on the chart.
                MeasureStatus.STATUS_WAITING -> {
                    mBinding.tvFingerChange.text = getString(R.string.str_measure_keep_steady)
                    mBinding.lottProgress.progress = 0f
                    mBinding.tvHrRate.text = "--"
                    mBinding.tvProgress.text = "${getString(R.string.str_measure)}...(0%)"
                    addEntry(null)
                    Handler(Looper.getMainLooper()).postDelayed({
                        isMeasuring = true
                    }, 1000)
                }
                MeasureStatus.STATUS_FINISH -> {
                    // 延迟200毫秒执行
                    Handler(Looper.getMainLooper()).postDelayed(ActivityTask(this, 0), 200)
                }
                else -> {
                }
            }
        })

        // Loading starts during setup so that the ad may be ready by the time the user presses
        // back.
        if (!isAdInitialized) {
            interstitialAd = InterstitialAdManager(
                this,
                AdNetworkRegistry.getOpenId(),
                "31"
            )
            interstitialAd?.listener = HeartMeasureAdCallback(this)
            interstitialAd?.loadAd()
        }
    }


    /**
     * A null entry becomes a zero point at the current index; either way the index advances and
     * the whole chart is redrawn.
     */
    fun addEntry(entry: Entry?) {
        if (entry == null) {
            entries.add(Entry(sampleIndex.toFloat(), 0f))
        } else {
            entries.add(entry)
        }
        sampleIndex++
        updateChart(entries)
    }

    /**
     * Builds a new data set from the whole list on each call. The y range is symmetric around the
     * largest y value: a maximum of 80 gives -110 to 110, a maximum of 250 gives -260 to 260, and
     * an empty list falls back to 100.
     */
    private fun updateChart(entries: ArrayList<Entry>) {
        val lineDataSet = LineDataSet(entries, "Heart Rate").apply {
            color = Color.parseColor("#53AFA2")
            lineWidth = 2f
            setDrawCircles(false)
            setDrawValues(false)
        }
        val dataSets = ArrayList<ILineDataSet>().apply { add(lineDataSet) }

        // Reads the field list, which is the same list both callers pass in.
        val maxCoordinate: Float = this.entries.maxOfOrNull { it.y } ?: 100f

        val finalMaxCoordinate = if (maxCoordinate > 100f) {
            maxCoordinate
        } else {
            100f
        }
        heartRateChart.axisLeft.apply {
            axisMinimum = -finalMaxCoordinate - 10
            axisMaximum = finalMaxCoordinate + 10
        }
        val lineData = LineData(dataSets)
        heartRateChart.data = lineData

        // Moving the view to the newest point's x keeps the latest sample on screen while the
        // chart scrolls.
        val set = heartRateChart.data.getDataSetByIndex(0) as ILineDataSet
        val lastIndex = lineDataSet.entryCount - 1
        if (lastIndex >= 0) {
            val lastEntry = set.getEntryForIndex(lastIndex)
            heartRateChart.moveViewToX(lastEntry.x)
        }

        // Both notifications are needed so the chart recalculates its bounds for the new data
        // before invalidate redraws it.
        heartRateChart.data.notifyDataChanged()
        heartRateChart.notifyDataSetChanged()
        heartRateChart.invalidate()

    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

    fun showAd() {
        disposable?.dispose()
        try {
            // Each second for five seconds the ad is shown once ready; otherwise the timer
            // completes and the fallback opens the next screen, so the dialog shows at most 5 s.
            mBinding.dialogLoad.visibility = View.VISIBLE
            // Emits 0 through 5, one per second starting at once; the 0 at time zero is skipped by
            // the check below, so the first attempt to show comes after one second.
            disposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS).doOnError {
                finish()
            }.observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    DelayedTask(this, 3).run()
                }.subscribe {
                if (it > DEFAULT_ZERO && interstitialAd != null && isAdReady) {
                    // If showing fails, the timer is stopped and the next screen opens directly;
                    // if it succeeds, disposing stops the completion fallback from also running.
                    val show = interstitialAd!!.show(this, "inter_heart_measure")
                    if (!show) {
                        disposable?.dispose()
                        viewModel?.openNextScreen(this, showAdOnExit)
                        mBinding.dialogLoad.visibility = View.GONE
                        finish()
                    } else disposable?.dispose()
                }
            }
        } catch (e: Exception) {
            // Any failure while starting the timer stops the poll, so no ad attempt follows.
            disposable?.dispose()
        }
    }
}
