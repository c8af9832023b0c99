/*
 * Holds the views of the heart-rate measuring screen as final fields, so callers reach them
 * directly: a line chart, a camera PreviewView, a Lottie animation, three text views, a loading
 * view and the binding of an included title bar. A subclass supplies each instance once through
 * the constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.LineChart;

public abstract class ActivityHeartMeasureBinding extends ViewDataBinding {

    @NonNull
    public final View dialogLoad;

    @NonNull
    public final LineChart heartRateChart;

    @NonNull
    public final PreviewView idPreview;

    @NonNull
    public final LottieAnimationView lottProgress;

    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;

    @NonNull
    public final TextView tvFingerChange;

    @NonNull
    public final TextView tvHrRate;

    @NonNull
    public final TextView tvProgress;

    public ActivityHeartMeasureBinding(Object _bindingComponent, View _root
        , View dialogLoad, LineChart heartRateChart, PreviewView idPreview, LottieAnimationView lottProgress
        , LayoutTitleBarBinding layoutTitleBar, TextView tvFingerChange, TextView tvHrRate
        , TextView tvProgress) {
        // The 1 reserves one observed-field slot, which the subclass uses for the included
        // title-bar binding as localFieldId 0.
        super(_bindingComponent, _root, 1);
        this.dialogLoad = dialogLoad;
        this.heartRateChart = heartRateChart;
        this.idPreview = idPreview;
        this.lottProgress = lottProgress;
        this.layoutTitleBar = layoutTitleBar;
        this.tvFingerChange = tvFingerChange;
        this.tvHrRate = tvHrRate;
        this.tvProgress = tvProgress;
    }

}
