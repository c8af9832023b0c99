// Stand-in for MPAndroidChart (a renderer, not rebuilt): a plain base for the app's own bar renderer; it draws nothing.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer {
    protected BarDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    public void initBuffers() {}

    public void drawData(Canvas c) {}

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {}

    public void drawValues(Canvas c) {}

    public void drawExtras(Canvas c) {}
}
