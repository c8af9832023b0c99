/*
 * Exposes the views of a record history screen as final fields: a RecyclerView for records, an
 * empty-state LinearLayout with its image, a FrameLayout container, a loading view and the binding
 * of an included title bar. A subclass passes each one in through the constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityHistoryBinding extends ViewDataBinding {

    @NonNull
    public final View dialogLoad;

    @NonNull
    public final ImageView imgNoRecord;

    @NonNull
    public final FrameLayout llContain;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final RecyclerView rvRecord;

    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;

    public ActivityHistoryBinding(Object _bindingComponent, View _root
        , View dialogLoad, ImageView imgNoRecord, FrameLayout llContain, LinearLayout llEmpty
        , RecyclerView rvRecord, LayoutTitleBarBinding layoutTitleBar) {
        // One observed-field slot is reserved, used for the included title bar.
        super(_bindingComponent, _root, 1);
        this.dialogLoad = dialogLoad;
        this.imgNoRecord = imgNoRecord;
        this.llContain = llContain;
        this.llEmpty = llEmpty;
        this.rvRecord = rvRecord;
        this.layoutTitleBar = layoutTitleBar;
    }

}
