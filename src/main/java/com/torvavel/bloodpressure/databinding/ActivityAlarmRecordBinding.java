/*
 * Abstract binding for the alarm record screen that keeps final references to its widgets and to
 * the included title bar binding. A generated subclass finds every view in the inflated layout and
 * hands them to the constructor once. Screen code then reaches the widgets through these fields
 * instead of looking them up by id.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAlarmRecordBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final View dialogLoad;
    @NonNull
    public final FrameLayout llContain;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;
    @NonNull
    public final RecyclerView rvRecord;
    @NonNull
    public final TextView tvRv;
    @NonNull
    public final TextView tvSetTip;
    @NonNull
    public final View viewMasked;

    public ActivityAlarmRecordBinding(Object _bindingComponent, View _root,
        ImageView btnAdd, View dialogLoad, FrameLayout llContain, LinearLayout llEmpty, RecyclerView rvRecord,
        LayoutTitleBarBinding layoutTitleBar, TextView tvRv, TextView tvSetTip, View viewMasked) {
        // The third argument, 1, reserves one observed local field. The subclass uses its slot 0
        // to track changes in the included title bar binding.
        super(_bindingComponent, _root, 1);
        this.btnAdd = btnAdd;
        this.dialogLoad = dialogLoad;
        this.llContain = llContain;
        this.llEmpty = llEmpty;
        this.rvRecord = rvRecord;
        this.layoutTitleBar = layoutTitleBar;
        this.tvRv = tvRv;
        this.tvSetTip = tvSetTip;
        this.viewMasked = viewMasked;
    }

}
