/*
 * Concrete binding for the alarm record layout. Static tables assign view ids and the title bar
 * include to slots of an 11-entry array, mapBindings fills that array from the inflated tree, and
 * the private constructor casts each slot into the parent's fields. The layout declares no
 * variables, so the binding work is only dirty-flag bookkeeping plus passing rebinds, pending
 * checks and the lifecycle owner on to the title bar binding. For example, after invalidateAll the
 * flags are 0x2, a title bar change makes them 0x3, and executeBindings resets them to 0.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.R;

public class ActivityAlarmRecordBindingImpl extends ActivityAlarmRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root, 2 is the included title bar, and 1 and 3 to 10 are the
        // id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_load, 1);
        sViewsWithIds.put(R.id.ll_contain, 3);
        sViewsWithIds.put(R.id.lott_ad, 4);
        sViewsWithIds.put(R.id.tv_rv, 5);
        sViewsWithIds.put(R.id.rv_record, 6);
        sViewsWithIds.put(R.id.ll_empty, 7);
        sViewsWithIds.put(R.id.view_masked, 8);
        sViewsWithIds.put(R.id.tv_set_tip, 9);
        sViewsWithIds.put(R.id.btn_add, 10);
    }

    public ActivityAlarmRecordBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the root once and returns the filled slot array, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 10, the add button, comes first, and a cast fails at construction if the layout
        // holds another view type.
        super(bindingComponent, root
            , (ImageView) bindings[10]
            , (View) bindings[1]
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[6]
            , (LayoutTitleBarBinding) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (View) bindings[8]
            );
        // lott_ad has no field; its view type is only checked
        LottieAnimationView lottAd = (LottieAnimationView) bindings[4];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Makes this binding the parent of the title bar binding, so rebind requests from the
        // child are routed through this binding.
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        // Starts with a full invalidation so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared under the lock before the child runs, so a change that arrives during
        // the pass sets a fresh bit and is not lost.
        synchronized(this) {
                mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutTitleBar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // The layout has no variables, so any id is accepted and the value is dropped.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
