/*
 * Shows a blood-pressure tracker screen with summary values for systolic, diastolic and pulse, a
 * list of records, and a grouped bar chart of readings by date. setupViews builds the range tabs
 * and wires the observers. A selected tab writes its position into viewModel.count, whose observer
 * calls refreshStats to query the database. onStart refreshes the stats and asks the view model to
 * reload records; the recordsOutput observer then replaces records, updates the adapter and calls
 * renderChart. A native ad loads once the ad SDK is initialized and is not requested again after
 * an impression until 55 minutes pass.
 */
package com.torvavel.bloodpressure.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.analytics.EventLogger
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.RecordAdapter
import com.torvavel.bloodpressure.contentview.TrackerBarRenderer
import com.torvavel.bloodpressure.databinding.FragmentTracerBinding
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.depository.RecordDataBase
import com.torvavel.bloodpressure.viewmodel.TrackerViewModel
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import app.ads.AdSdkInitializer
import app.ads.AdHelper
import app.analytics.RevenueTracker
import ads.AdCallback
import ads.NativeAdHelper
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs

class TrackerFragment : BaseFragment<FragmentTracerBinding>() {

    companion object {
        // Stats range used when none is selected
        const val defaultValue = 0

    }

    /**
     * One formatter instance is shared by both bar data sets for their value labels.
     */
    val valueFormatter = DecimalValueFormatter()
    lateinit var viewModel: TrackerViewModel

    lateinit var recordAdapter: RecordAdapter
    /**
     * Filled from the same string array that supplies the tab titles.
     */
    val rangeOptions: MutableList<String> = mutableListOf()

    /**
     * Replaced on each recordsOutput emission; renderChart sorts it in place by its data
     * timestamp.
     */
    var records: MutableList<RecordData> = mutableListOf()

    // For native ad

    var nativeAd: NativeAdHelper? = null
    /**
     * When true, loadNativeAd returns without requesting a new ad.
     */
    var adImpressed = false
    /**
     * Time in milliseconds of the last impression. At 0 the 55-minute check in onStart always
     * passes, so the first load is never blocked.
     */
    var impressionTime: Long = 0;


    /**
     * Runs at construction, before the fragment has a context, so it reads resources through
     * MainApp.appContext. A stored non-empty tag list is left untouched; a missing or empty one is
     * replaced with the R.array.pre_tags defaults.
     */
    init {
        val json = MMKV.defaultMMKV().getString("context_tracker_pre_tags", null)
        // Gson parses into a raw List, which is then cast to a list of strings.
        val favouriteTags: List<String>? =
            json?.let { Gson().fromJson(it, List::class.java) as MutableList<String> }
        if (favouriteTags.isNullOrEmpty()) {
            val data: MutableList<String> = mutableListOf()
            val tagRes = MainApp.appContext.resources.getStringArray(R.array.pre_tags)
            data.addAll(tagRes)
            val json = Gson().toJson(data)
            MMKV.defaultMMKV().putString("context_tracker_pre_tags", json)
        }
    }

    /**
     * Each record becomes one index on the x axis with a systolic and a diastolic bar, and its
     * data field is read as epoch milliseconds for the date label. Call it only after the view
     * binding exists, since it uses mBinding and requireContext.
     */
    fun renderChart() {
        val xAxisValues = ArrayList<String>()
        val systolicEntries = ArrayList<BarEntry>()
        val diastolicEntries = ArrayList<BarEntry>()
        // Sorting first keeps the bar indices, date labels and the final scroll target in date
        // order.
        records.sortBy { it.data }
        records.forEachIndexed { index: Int, recordData: RecordData ->
            val date = Date(recordData.data)
            val dateFormat = SimpleDateFormat(
                "MM/dd/yyyy"
            )
            val text: String = dateFormat.format(date) ?: ""
            xAxisValues.add(text)
            systolicEntries.add(BarEntry(index.toFloat(), recordData.systolic.toFloat()))
            diastolicEntries.add(BarEntry(index.toFloat(), recordData.diastolic.toFloat()))
        }
        val barChart = mBinding.barChart
        val systolicSet = BarDataSet(systolicEntries, "Data 1").apply {
            color = android.graphics.Color.parseColor("#53AFA2")
            valueTextColor = android.graphics.Color.BLACK
            valueTextSize = 11F
            highLightAlpha = 0
            valueFormatter = this@TrackerFragment.valueFormatter
        }
        val diastolicSet = BarDataSet(diastolicEntries, "Data 2").apply {
            color = android.graphics.Color.parseColor("#ED9192")
            valueTextColor = android.graphics.Color.BLACK
            valueTextSize = 11F
            highLightAlpha = 0
            valueFormatter = this@TrackerFragment.valueFormatter
        }
        // Systolic is the first data set, so the later scroll to the last entry reads it.
        val barData = BarData(listOf<IBarDataSet>(systolicSet, diastolicSet))
        barChart.data = barData
        val xAxis = barChart.xAxis
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setDrawLabels(true)
            axisMinimum = 0f
            // The range 0 to size gives each record one x unit. For example, 4 records span 0 to
            // 4, and group i fills the interval from i to i+1.
            axisMaximum = xAxisValues.size.toFloat()
            granularity = 1f
            textSize = 7f
            // Together with IndexAxisValueFormatter, this centres each date label under its group
            // of two bars.
            setCenterAxisLabels(true)
            valueFormatter = IndexAxisValueFormatter(xAxisValues)
        }
        val leftAxis = barChart.axisLeft
        leftAxis.apply {
            enableGridDashedLine(10f, 10f, 0f)
            axisMinimum = 0f
            // The left axis is fixed at 0 to 300 whatever the readings are, so values above 300
            // fall outside the plotted range.
            axisMaximum = 300f

        }

        // Custom renderer for the bars
        barChart.renderer = TrackerBarRenderer(barChart, barChart.animator, barChart.viewPortHandler)
        barChart.legend.isEnabled = false


        barChart.axisRight.isEnabled = false
        barChart.description.isEnabled = false
        barChart.setDrawGridBackground(false)
        val chartBackground =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_board_white)
        barChart.setBackground(chartBackground)
        barChart.isDragEnabled = true
        barChart.setPinchZoom(false)

        barChart.setScaleEnabled(true)
        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)
        // The group width is 0.2 + 2 × (0.3 + 0.1) = 1.0, which exactly fills the one-unit slot
        // given to each record.
        barData.barWidth = 0.3f
        val groupSpace = 0.2f
        // groupBars starts the groups at x = 0 and lays the two sets side by side. It must come
        // after barWidth is set.
        barChart.groupBars(0f, groupSpace, 0.1f)
        barChart.setMaxVisibleValueCount(100)
        // Resets any earlier zoom, so calling renderChart again does not multiply the scale.
        barChart.fitScreen()
        // Scales the x axis so about five groups are visible; for example, 20 records give a zoom
        // of 4, and 20 / 4 = 5 groups show.
        val zoomX =  xAxisValues.size/5f

        // Apply horizontal scaling
        barChart.zoom(zoomX, 1f, 0f, 0f)
        // Move the viewport to the last entry
        val set = barChart.data.getDataSetByIndex(0)
        // With no records this is -1, and the viewport stays where it is.
        val index = set.entryCount - 1
        if (index>=0) {
            val lastItem = set.getEntryForIndex(index)
            val x = lastItem.x
            barChart.moveViewToX(x)

        }
        // After the data sets and group layout have changed, the chart must be notified and
        // redrawn.
        barChart.data.notifyDataChanged()
        barChart.notifyDataSetChanged()
        barChart.invalidate()
    }

    /**
     * Supplies the layout that the base fragment inflates.
     */
    override fun getResId(): Int {
        return R.layout.fragment_tracer
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad helper, if one was created, together with the fragment.
        nativeAd?.destroyAd(false)
    }

    override fun onStart() {
        super.onStart()
        // Stats are read straight from the database, so they reflect records added while this
        // screen was stopped.
        refreshStats()

        if (AdHelper.isLuckTimeReached()) {
            mBinding.enterFun.visibility = View.VISIBLE
        } else {
            mBinding.enterFun.visibility = View.GONE
        }
        // The result comes back through the recordsOutput observer registered in setupViews.
        viewModel.loadRecordDataList(requireContext())

        val current = System.currentTimeMillis()
        // Clears adImpressed once more than 55 minutes (3,300,000 ms) have passed since the last
        // impression, so the next load shows a new ad. abs() keeps a clock moved backwards from
        // blocking this.
        if (abs(current - impressionTime) > (55 * 60 * 1000)) {
            adImpressed = false
        }
        loadNativeAd()
    }

    /**
     * Picks the query set from viewModel.count: 0 average, 1 max, 2 min, 3 last. Any other value
     * leaves the three texts unchanged. Each value is inserted into its string resource and passed
     * through boldDigits.
     */
    fun refreshStats() {
        val ctx = requireContext()
        val tvSystolic = mBinding.sysVal
        val tvDiastolic = mBinding.diaVal
        val tvPulse = mBinding.pulseVal
        val dao = RecordDataBase.getInstance(ctx).recordDao()
        // Before any tab is selected, count can be null; it then falls back to the Average branch.
        val statCount = viewModel.count.value ?: defaultValue
        when(statCount){
            0->{  // Average
                val averageSystolic = dao.getAverageSYS()
                val systolicText = ctx.getString(R.string.val_systolic,averageSystolic)
                tvSystolic.text = TrackerViewModel.boldDigits(systolicText)

                val averageDiastolic = dao.getAverageDIA()
                val diastolicText = ctx.getString(R.string.val_diastolic,averageDiastolic)
                tvDiastolic.text = TrackerViewModel.boldDigits(diastolicText)

                val averagePulse = dao.getAveragePUL()
                val pulseText = ctx.getString(R.string.val_pulse,averagePulse)
                tvPulse.text = TrackerViewModel.boldDigits(pulseText)
            }
            1->{ // Max
                val maxSystolic = dao.getMaxSYS()
                val systolicText = ctx.getString(R.string.val_systolic,maxSystolic)
                tvSystolic.text = TrackerViewModel.boldDigits(systolicText)

                val maxDiastolic = dao.getMaxDIA()
                val diastolicText = ctx.getString(R.string.val_diastolic,maxDiastolic)
                tvDiastolic.text = TrackerViewModel.boldDigits(diastolicText)

                val maxPulse = dao.getMaxPUL()
                val pulseText = ctx.getString(R.string.val_pulse,maxPulse)
                tvPulse.text = TrackerViewModel.boldDigits(pulseText)
            }
            2->{ // Min
                val minSystolic = dao.getMinSYS()
                val systolicText = ctx.getString(R.string.val_systolic,minSystolic)
                tvSystolic.text = TrackerViewModel.boldDigits(systolicText)

                val minDiastolic = dao.getMinDIA()
                val diastolicText = ctx.getString(R.string.val_diastolic,minDiastolic)
                tvDiastolic.text = TrackerViewModel.boldDigits(diastolicText)

                val minPulse = dao.getMinPUL()
                val pulseText = ctx.getString(R.string.val_pulse,minPulse)
                tvPulse.text = TrackerViewModel.boldDigits(pulseText)
            }
            3->{ // Last
                // With no records, getLast yields null and all three values show as 0.
                val lastRecord = dao.getLast()
                val systolicText = ctx.getString(R.string.val_systolic,lastRecord?.systolic?:0)
                tvSystolic.text = TrackerViewModel.boldDigits(systolicText)
                val diastolicText = ctx.getString(R.string.val_diastolic,lastRecord?.diastolic?:0)
                tvDiastolic.text = TrackerViewModel.boldDigits(diastolicText)
                val pulseText = ctx.getString(R.string.val_pulse,lastRecord?.pulse?:0)
                tvPulse.text = TrackerViewModel.boldDigits(pulseText)
            }
        }

    }

    /**
     * viewModel must be created before the observers below, and recordAdapter must be created
     * before recordsOutput can emit.
     */
    override fun setupViews() {
        viewModel = ViewModelProvider(this).get(TrackerViewModel::class.java)
        val tabs = resources.getStringArray(R.array.tracker_range)
        this.rangeOptions.addAll(tabs)
        mBinding.apply {

            recordAdapter = RecordAdapter(false)
            rvRecords.adapter = recordAdapter
            rvRecords.layoutManager = LinearLayoutManager(requireContext())

            // Add tabs programmatically
            val trackerRange = tabLayout.resources.getStringArray(R.array.tracker_range)
            for (str in trackerRange) {
                tabLayout.addTab(tabLayout.newTab().setText(str))
            }
            for (i in 0 until tabLayout.tabCount) {
                // Child 0 of a TabLayout is the strip that holds the tab views, so this sets the
                // margins of tab i in pixels.
                val tab = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
                val lp = tab.layoutParams as LinearLayout.LayoutParams
                lp.setMargins(10, 2, 10, 2)
                tab.layoutParams = lp
            }
            tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Writing count triggers the count observer, which calls refreshStats.
                    viewModel.count.value = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            Glide.with(requireContext()).asGif().load(R.drawable.fun_1).into(enterFun)
            enterFun.setOnClickListener {
                // Position 1 is sent for the promo button; the event observer below turns it into
                // a TrackerClickListener call.
                EventController.triggerEvent(GlobalEvents.EVENT_OPEN_FRAGMENT, 1)
            }
            fab.setOnClickListener {
                AdHelper.onClick(requireActivity())
            }
            btnHistory.setOnClickListener {
                // Position 0 is sent for history after a 100 ms delay posted on the window's decor
                // view.
                requireActivity().window.decorView.postDelayed({
                    EventController.triggerEvent(GlobalEvents.EVENT_OPEN_FRAGMENT, 0)
                }, 100)
            }
        }
        viewModel.count.observe(this) {
            refreshStats()
        }
        viewModel.recordsOutput.observe(this) {
            records = it.toMutableList()
            // The adapter is given the list before renderChart sorts that list in place.
            recordAdapter.setRecords(records)
            renderChart()
        }
        // Recomputes the stats whenever the records change, while this fragment lives.
        LiveEventBus.get<Any>("recorde_change").observe(this, Observer {
            refreshStats()
        })
        LiveEventBus.get<Any>("event_ad_initialled").observe(this, Observer {
            // Retries the ad load when SDK initialization finishes after onStart has already
            // skipped it.
            loadNativeAd()

        })
        // The history and promo buttons are routed through the event bus to their click handlers.
        LiveEventBus.get<Int>(GlobalEvents.EVENT_OPEN_FRAGMENT).observe(this) {
            TrackerClickListener(this, it).onClick(null)
        }

    }
    /**
     * Returns without loading until the SDK is initialized. It also returns once an ad has been
     * shown, until onStart clears adImpressed after 55 minutes.
     */
    fun loadNativeAd(){
        if (!AdSdkInitializer.isInitialized()){
            return
        }
        if (adImpressed){
            return
        }

        // A new helper is created on each load that passes the guards above.
        nativeAd = NativeAdHelper(MainApp.appContext, "9")
        nativeAd!!.listener = object : AdCallback() {
            override fun onAdLoaded() {
                RevenueTracker.logGaldeliaEvent("ad_tracker_native_load_success", Bundle())
                // The ad is shown only once loading succeeds, inside the llContain container.
                nativeAd?.showNativeAd(mBinding.llContain, "9", "native_tracker")
            }

            override fun onAdLoadFailed() {
                EventLogger.log("ad_tracker_native_load_fail")
            }

            // adImpressed is set on impression, not on load, so a loaded ad that was never shown is
            // requested again on the next onStart.
            override fun onAdImpression() {
                adImpressed= true
                impressionTime = System.currentTimeMillis()
                EventLogger.log("ad_tracker_native_impress")
            }

            override fun onAdClicked() {
                EventLogger.log("ad_tracker_native_click")
            }

            // The native helper reports a loaded ad as opened and an impression as closed.
            override fun onAdOpened() = onAdLoaded()

            override fun onAdClosed() = onAdImpression()
        }
        EventLogger.log("ad_tracker_native_use_load")
        // The result arrives through the listener set above.
        nativeAd?.loadNativeAd();
    }
    /**
     * Formats bar labels with at most two decimals and drops trailing zeros, so 120.0 shows as
     * "120" and 72.456 as "72.46".
     */
    class DecimalValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return DecimalFormat("#.##").format(value)
        }
    }
}
