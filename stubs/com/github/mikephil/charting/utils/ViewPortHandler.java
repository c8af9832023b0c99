// Stand-in for MPAndroidChart (a renderer, not rebuilt): the visible part of a chart; nothing is zoomed or moved here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
