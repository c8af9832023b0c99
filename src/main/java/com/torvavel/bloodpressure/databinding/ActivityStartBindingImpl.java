/*
 * Binds the start layout, which has no includes. mapBindings fills six slots: the root at 0 and
 * five views by id at 1 to 5. Only slot 5 is passed up as the animation view. One dirty-flag long,
 * synchronized on this instance, is set by invalidateAll and cleared by executeBindings, which has
 * no expressions to apply. onFieldChange always returns false because nothing is observed.
 */
package com.torvavel.bloodpressure.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityStartBindingImpl extends ActivityStartBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_text, 1);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_title, 2);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_content, 3);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_tips, 4);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.progress, 5);
    }

    public ActivityStartBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes null for includes; 6 is the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves 0x1 pending so that the first executeBindings clears it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, so any non-zero value means a rebind is pending.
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
            // No bindings to apply; clearing the flags is all that a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
