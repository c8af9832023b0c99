// Stand-in for MPAndroidChart (a renderer, not rebuilt): the visible part of a chart: its zoom and where it was moved to.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float lowestVisibleX = 0f;

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    public float getLowestVisibleX() { return lowestVisibleX; }

    public void zoom(float scaleX, float scaleY) {
        this.scaleX *= scaleX;
        this.scaleY *= scaleY;
    }

    public void fitScreen() {
        scaleX = 1f;
        scaleY = 1f;
    }

    public void moveViewToX(float x) { this.lowestVisibleX = x; }
}
