// Stand-in for MPAndroidChart (a renderer, not rebuilt): the animation phase of a chart; always fully shown here.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() { return 1f; }

    public float getPhaseY() { return 1f; }
}
