/*
 * Binds the tab-editor layout. mapBindings fills five slots: the root at 0, the included title bar
 * at 1, and buttons and the list by id at 2 to 4. All of these are passed to
 * ActivityTabEditorBinding. A dirty-flag long, synchronized on this instance, holds pending work:
 * invalidateAll sets it to 0x2, a title-bar change ORs in 0x1, and executeBindings zeroes it
 * before running the child. Invalidation, pending checks and the lifecycle owner are passed on to
 * the title bar.
 */
package com.torvavel.bloodpressure.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTabEditorBindingImpl extends ActivityTabEditorBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 5 must equal the count given to mapBindings; the include under root index 0 puts its
        // binding in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {com.torvavel.bloodpressure.R.layout.layout_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.flex_box, 2);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.btn_add, 3);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.btn_save, 4);
    }

    public ActivityTabEditorBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Builds the five-slot array from root and then delegates to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTabEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) bindings[1]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Registers the title bar as observed child 0 for onFieldChange.
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2; because the value is non-zero, a rebind
                // stays pending.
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
        // Pending work in the child also counts as pending here.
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
            // Clearing first means that changes raised while the child runs set new bits instead
            // of being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitleBar);
    }
    // Bit 0: title bar changed, bit 1: full rebind requested.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
