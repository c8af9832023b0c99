// Stand-in for MPAndroidChart (a renderer, not rebuilt): the chart a bar renderer is made for (nothing is read from it here).
package com.github.mikephil.charting.interfaces.dataprovider;

public interface BarDataProvider {
}
