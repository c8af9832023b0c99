/*
 * Concrete binding for the article layout. Static tables assign view ids and the title bar include
 * to slots of a 10-entry array, mapBindings fills it from the inflated tree, and the constructor
 * casts the slots into the parent's fields. With no layout variables, executeBindings only clears
 * the dirty flags and runs the included title bar binding. Invalidation, pending checks and the
 * lifecycle owner are forwarded to that child as well. Bit 0x1 records a title bar change and bit
 * 0x2 records a full invalidation.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.R;
import com.torvavel.bloodpressure.ext.ads.integration.BannerManager;

public class ActivityArticleBindingImpl extends ActivityArticleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 2 is the included title bar, and 1 and 3 to 9 are the views
        // listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_load, 1);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.img_article, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.ll_contain, 6);
        sViewsWithIds.put(R.id.lott_ad, 7);
        sViewsWithIds.put(R.id.rv_record, 8);
        sViewsWithIds.put(R.id.ad_banner, 9);
    }

    public ActivityArticleBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the root once and returns the slot array that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The BannerManager in slot 9 is the first argument because arguments follow the parent's
        // parameter order, not slot numbers.
        super(bindingComponent, root
            , (BannerManager) bindings[9]
            , (View) bindings[1]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[6]
            , (RecyclerView) bindings[8]
            , (LayoutTitleBarBinding) bindings[2]
            , (TextView) bindings[5]
            );
        // lott_ad and scroll have no fields; their view types are only checked
        LottieAnimationView lottAd = (LottieAnimationView) bindings[7];
        // Casting these unused slots makes construction fail with a ClassCastException if the
        // layout holds a different view type.
        NestedScrollView scroll = (NestedScrollView) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Registers this binding as the title bar binding's parent, so the child's rebind requests
        // are routed through this binding.
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Cleared before the child runs: flags of 0x3 (a full invalidation plus a title
                // bar change) become 0, and any change during executeBindingsOn sets a fresh bit
                // for the next pass.
                mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutTitleBar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a full invalidation replaces earlier bits with
                // 0x2. The title bar is invalidated too, so its own pass also reruns.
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
        // Still reports pending work when this binding's flags are 0 but the title bar binding is
        // dirty.
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included title bar observes the same lifecycle.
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
