/*
 * Binds the main screen's views and forwards work to an included title-bar binding. The
 * constructor calls mapBindings to fill six slots from the inflated tree: the root view at 0, the
 * included title bar at 2, and four views found by id at 1, 3, 4 and 5. It then passes the typed
 * slots to ActivityMainBinding. One dirty-flag long, guarded by synchronizing on this instance,
 * records pending work: invalidateAll and title-bar change callbacks set bits in it, and
 * executeBindings clears it before running the child. Invalidation, pending checks and the
 * lifecycle owner are all passed on to the title-bar binding, so parent and child act together.
 */
package com.torvavel.bloodpressure.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 6 must match the slot count given to mapBindings below. setIncludes on index 0
        // says the include sits inside the root view, and its binding goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {com.torvavel.bloodpressure.R.layout.layout_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.dialog_load, 1);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ad_banner, 3);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.vp_home, 4);
        sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tb_home, 5);
    }

    public ActivityMainBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings returns an array of six entries, with the root at index 0 and each id placed
        // at its index from sViewsWithIds, and this feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.torvavel.bloodpressure.ext.ads.integration.BannerManager) bindings[3]
            , (android.view.View) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Registers the title-bar binding as observed child 0, so its changes arrive in
        // onFieldChange with localFieldId 0.
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        // Puts a full rebind on the queue, so the first executeBindings runs even though nothing
        // has changed yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits with 0x2, which is still non-zero, so
                // hasPendingBindings reports true until executeBindings runs.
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
        // Even when this binding has no dirty bits, pending work in the child still counts.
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
        // The child gets the same owner, so any LiveData it observes follows the same lifecycle.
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
                    // The OR keeps bit 1 if a full rebind is already queued; for example 0x2
                    // becomes 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change raised during the child's pass
            // sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitleBar);
    }
    // Bit 0: title bar changed, bit 1: full rebind requested.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
