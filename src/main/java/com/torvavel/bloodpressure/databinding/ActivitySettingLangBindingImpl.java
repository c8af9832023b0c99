/*
 * Binds the language-settings layout. mapBindings fills seven slots: the root at 0, the included
 * title bar at 2, and ids at 1 and 3 to 6. The constructor passes slots 1 to 5 on to
 * ActivitySettingLangBinding. A dirty-flag long, synchronized on this instance, tracks pending
 * work: invalidateAll sets it to 0x2, a title-bar change ORs in 0x1, and executeBindings zeroes it
 * and then runs the child. Invalidation, pending checks and the lifecycle owner are passed on to
 * the title bar, so the two bindings refresh together.
 */
package com.torvavel.bloodpressure.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingLangBindingImpl extends ActivitySettingLangBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 7 must match the count given to mapBindings. The include is declared under root
        // index 0 and its binding fills slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {com.torvavel.bloodpressure.R.layout.layout_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.dialog_load, 1);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.rv_lang, 3);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.btn_apply, 4);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_contain, 5);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.lott_ad, 6);
    }

    public ActivitySettingLangBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Builds a seven-entry slot array from root using sIncludes and sViewsWithIds, then hands
        // it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySettingLangBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) bindings[2]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Makes the title-bar binding observed child 0, which is how its changes reach
        // onFieldChange.
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        // Starts with a rebind pending so that the first frame is bound.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any earlier bits are dropped; 0x2 alone keeps the binding
                // marked as pending.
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
        // The parent reports pending work if the child has any, even when its own flags are zero.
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
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on so the child's observers follow the same lifecycle.
        layoutTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitleBar((com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitleBar(com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding LayoutTitleBar, int fieldId) {
        // 0 is the "all fields" id (BR._all)
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps a queued full-rebind bit; 0x2 becomes 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Zeroing before the child runs means a change raised during that pass sets a fresh
            // bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitleBar);
    }
    // Bit 0: title bar changed, bit 1: full rebind requested.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
