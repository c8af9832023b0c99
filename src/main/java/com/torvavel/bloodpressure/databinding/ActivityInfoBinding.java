/*
 * Holds the views of an information screen as final fields set once by the constructor: a title
 * and a body TextView, a FrameLayout container, a loading view and an included title-bar binding.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityInfoBinding extends ViewDataBinding {

    @NonNull
    public final View dialogLoad;

    @NonNull
    public final FrameLayout llContain;

    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvTitle;

    public ActivityInfoBinding(Object _bindingComponent, View _root
        , View dialogLoad, FrameLayout llContain, LayoutTitleBarBinding layoutTitleBar
        , TextView tvInfo, TextView tvTitle) {
        // The 1 reserves the observed-field slot for the included title bar.
        super(_bindingComponent, _root, 1);
        this.dialogLoad = dialogLoad;
        this.llContain = llContain;
        this.layoutTitleBar = layoutTitleBar;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

}
