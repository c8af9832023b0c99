package com.torvavel.bloodpressure.contentview

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The tracker chart's bar renderer: draws the grouped systolic/diastolic bars of the chart it is
 * set on, with that chart's animator and viewport.
 */
class TrackerBarRenderer(chart: BarChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    BarChartRenderer(chart, animator, viewPortHandler)
