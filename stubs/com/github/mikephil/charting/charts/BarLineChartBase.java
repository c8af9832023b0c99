// Stand-in for MPAndroidChart (a renderer, not rebuilt): a plain View holding the data, axes, legend, description and a few settings; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Several settings are ignored in this stub, unlike MPAndroidChart: touch, pinch zoom, grid
 * background and the max visible value count have no effect.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private T data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public ChartAnimator getAnimator() { return animator; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    /**
     * Touch stays on whatever is passed here, unlike MPAndroidChart, where false turns off every
     * touch gesture.
     */
    public void setTouchEnabled(boolean enabled) {}

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() { return scaleXEnabled; }

    public void setScaleXEnabled(boolean enabled) { this.scaleXEnabled = enabled; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { this.scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) {}

    public void setDrawGridBackground(boolean enabled) {}

    public void setMaxVisibleValueCount(int count) {}

    /**
     * zoom, fitScreen and moveViewToX leave the view unchanged in this stub, unlike
     * MPAndroidChart, where they change the visible range.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {}

    public void fitScreen() {}

    public void moveViewToX(float xValue) {}

    /** Nothing is computed from the data here. */
    public void notifyDataSetChanged() {}
}
