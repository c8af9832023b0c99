/*
 * Connects the history layout to ActivityHistoryBinding's fields and drives an included title-bar
 * binding alongside it. mapBindings fills an 8-slot array, using sViewsWithIds for views with ids
 * and sIncludes for the title bar, and the constructor casts the slots into the base fields. Dirty
 * state lives in mDirtyFlags under the binding's lock: bit 0x2 means a full invalidation and bit
 * 0x1 a title-bar change. executeBindings clears both bits, then runs the title bar's bindings.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.bloodpressure.BR;
import com.torvavel.bloodpressure.R;

public class ActivityHistoryBindingImpl extends ActivityHistoryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include inside the root (slot 0) is bound into slot 2, and the ids use slots 1 and 3
        // to 7. For example, R.id.rv_record goes to slot 5, which is cast to the RecyclerView
        // argument.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"layout_title_bar"}
            , new int[] {2}
            , new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_load, 1);
        sViewsWithIds.put(R.id.ll_empty, 3);
        sViewsWithIds.put(R.id.img_no_record, 4);
        sViewsWithIds.put(R.id.rv_record, 5);
        sViewsWithIds.put(R.id.ll_contain, 6);
        sViewsWithIds.put(R.id.lott_ad, 7);
    }

    public ActivityHistoryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[1]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[5]
            , (LayoutTitleBarBinding) bindings[2]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so the title bar is bound on that
        // pass too.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0x2 alone, the full-invalidation
                // flag. The title bar gets its own invalidateAll next.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the title bar so both bindings observe against one lifecycle.
        layoutTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the title bar registered through setContainedBinding. Any other id returns
        // false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitleBar((LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitleBar(LayoutTitleBarBinding LayoutTitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
