/*
 * Abstract binding for the alarm editing screen that holds final references to its input widgets,
 * action buttons, ad banner and the included title bar binding. A generated subclass finds every
 * view in the inflated layout and passes them to the constructor once. Code then reads and sets
 * the widgets' state through these fields.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.bloodpressure.ext.ads.integration.BannerManager;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class ActivityEditAlarmBinding extends ViewDataBinding {

    @NonNull
    public final BannerManager adBanner;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final View dialogLoad;
    @NonNull
    public final FrameLayout llContain;
    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;
    @NonNull
    public final RecyclerView rvDate;
    @NonNull
    public final SwitchMaterial swSound;
    @NonNull
    public final SwitchMaterial swVibrate;
    @NonNull
    public final TimePicker tpTime;

    /**
     * Callers must keep this parameter order. The two switches share a type, as do the two
     * buttons, so passing them in swapped positions still compiles and silently misassigns the
     * fields.
     */
    public ActivityEditAlarmBinding(Object _bindingComponent, View _root,
        BannerManager adBanner, Button btnCancel, Button btnSave, View dialogLoad,
        FrameLayout llContain, RecyclerView rvDate, SwitchMaterial swSound, SwitchMaterial swVibrate,
        LayoutTitleBarBinding layoutTitleBar, TimePicker tpTime) {
        // Reserves one observed local field, slot 0, for title bar binding changes.
        super(_bindingComponent, _root, 1);
        this.adBanner = adBanner;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.dialogLoad = dialogLoad;
        this.llContain = llContain;
        this.rvDate = rvDate;
        this.swSound = swSound;
        this.swVibrate = swVibrate;
        this.layoutTitleBar = layoutTitleBar;
        this.tpTime = tpTime;
    }

}
