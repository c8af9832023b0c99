// Stand-in for MPAndroidChart (a renderer, not rebuilt): a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
