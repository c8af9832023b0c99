/*
 * Concrete binding for the alarm editing layout. A static include entry and an id table give each
 * view a slot in a 12-entry array, mapBindings fills the array from the inflated tree, and the
 * constructor casts every slot into the parent's fields. The layout binds no variables, so later
 * work only tracks dirty bits (0x1 for a title bar change, 0x2 for a full invalidation). It also
 * forwards rebinds, pending checks and the lifecycle owner to the included title bar binding.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.R;
import com.torvavel.bloodpressure.ext.ads.integration.BannerManager;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ActivityEditAlarmBindingImpl extends ActivityEditAlarmBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 2 is the title bar include, and 1 and 3 to 11 are the views
        // mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_load, 1);
        sViewsWithIds.put(R.id.rv_date, 3);
        sViewsWithIds.put(R.id.ll_contain, 4);
        sViewsWithIds.put(R.id.lott_ad, 5);
        sViewsWithIds.put(R.id.tp_time, 6);
        sViewsWithIds.put(R.id.sw_sound, 7);
        sViewsWithIds.put(R.id.sw_vibrate, 8);
        sViewsWithIds.put(R.id.btn_cancel, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
        sViewsWithIds.put(R.id.ad_banner, 11);
    }

    public ActivityEditAlarmBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings resolves all slots in one walk of the root before the private constructor
        // unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityEditAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnCancel gets slot 9 and btnSave slot 10, and the sound and vibrate switches get slots
        // 7 and 8. Since each pair shares a type, the casts cannot catch two swapped slots.
        super(bindingComponent, root
            , (BannerManager) bindings[11]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (View) bindings[1]
            , (FrameLayout) bindings[4]
            , (RecyclerView) bindings[3]
            , (SwitchMaterial) bindings[7]
            , (SwitchMaterial) bindings[8]
            , (LayoutTitleBarBinding) bindings[2]
            , (TimePicker) bindings[6]
            );
        // lott_ad has no field; its view type is only checked
        LottieAnimationView lottAd = (LottieAnimationView) bindings[5];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Links the title bar binding to this parent so its rebind requests go through this
        // binding.
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        // Marks everything dirty so the first pass runs right after construction.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Reset before running the child, so a change raised while the title bar executes
                // sets a new bit instead of being wiped.
                mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutTitleBar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only 0x2, dropping any earlier 0x1, since the title bar
                // is invalidated as a whole on the next line anyway.
                mDirtyFlags = 0x2L;
        }
        layoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as handled and its value is ignored.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included title bar on the same lifecycle owner as this binding.
        layoutTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar binding, is observed; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitleBar((LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitleBar(LayoutTitleBarBinding LayoutTitleBar, int fieldId) {
        // field id 0 means every field of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // After invalidateAll the flags hold 0x2; a title bar change here makes them
                    // 0x3, and the next executeBindings sets them back to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
