// Stand-in for MPAndroidChart (a renderer, not rebuilt): the legend of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
