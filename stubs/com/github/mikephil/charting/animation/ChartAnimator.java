// Stand-in for MPAndroidChart (a renderer, not rebuilt): a chart's animator; charts are not animated here.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
