// Stand-in for MPAndroidChart (a renderer, not rebuilt): a bar chart; a plain View holding its data and renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    private BarChartRenderer renderer = new BarChartRenderer(this, getAnimator(), getViewPortHandler());

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarChartRenderer getRenderer() { return renderer; }

    public void setRenderer(BarChartRenderer renderer) { this.renderer = renderer; }

    /** Bars are not laid out here, so grouping changes nothing. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {}
}
