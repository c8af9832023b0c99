// Stand-in for MPAndroidChart (a renderer, not rebuilt): the settings of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The label, axis line, grid line, dashed grid and label-centering setters are ignored in this
 * stub, unlike MPAndroidChart, which stores them for drawing.
 */
public abstract class AxisBase extends ComponentBase {
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;
    private float granularity = 1f;
    private ValueFormatter valueFormatter;

    public void setDrawLabels(boolean enabled) {}

    public void setDrawAxisLine(boolean enabled) {}

    public void setDrawGridLines(boolean enabled) {}

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {}

    public void setCenterAxisLabels(boolean enabled) {}

    public float getAxisMinimum() { return axisMinimum; }

    public void setAxisMinimum(float min) { this.axisMinimum = min; }

    public float getAxisMaximum() { return axisMaximum; }

    public void setAxisMaximum(float max) { this.axisMaximum = max; }

    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }
}
