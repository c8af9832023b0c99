// Stand-in for MPAndroidChart (a renderer, not rebuilt): the settings of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean gridDashedLine = false;
    private boolean centerAxisLabels = false;
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;
    private float granularity = 1f;
    private ValueFormatter valueFormatter;

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public boolean isGridDashedLineEnabled() { return gridDashedLine; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { this.gridDashedLine = true; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }

    public void setCenterAxisLabels(boolean enabled) { this.centerAxisLabels = enabled; }

    public float getAxisMinimum() { return axisMinimum; }

    public void setAxisMinimum(float min) { this.axisMinimum = min; }

    public float getAxisMaximum() { return axisMaximum; }

    public void setAxisMaximum(float max) { this.axisMaximum = max; }

    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }
}
