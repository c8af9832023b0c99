/*
 * Binds the custom banner ad layout. mapBindings fills three slots, with the root at 0 and two ids
 * at 1 and 2. Only slot 0 is passed up, as rootLayout. A dirty-flag long, synchronized on this
 * instance, is set to 0x1 by invalidateAll and cleared by executeBindings, which has nothing else
 * to apply. onFieldChange returns false for every field.
 */
package com.torvavel.bloodpressure.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BannerCustomAdViewBindingImpl extends BannerCustomAdViewBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_ad_loading, 1);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.lott_banner, 2);
    }

    public BannerCustomAdViewBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Root plus two ids gives 3 slots; null means there are no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private BannerCustomAdViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rootLayout is the root at slot 0; its plain tag is cleared once mapBindings has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so any non-zero value means work is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
