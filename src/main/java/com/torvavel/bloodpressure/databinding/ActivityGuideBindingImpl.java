/*
 * Connects a layout whose root is a RelativeLayout to the view fields of its base class; it has no
 * variables and observes no data. The public constructor walks the inflated tree once with
 * mapBindings, and the private one casts the resulting slots into the base fields. One dirty bit,
 * guarded by the binding's own lock, records that a rebind was requested, and executeBindings only
 * clears it.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.torvavel.bloodpressure.R;
import com.zhpan.indicator.IndicatorView;

public class ActivityGuideBindingImpl extends ActivityGuideBinding  {

    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, so numbering
     * starts at 1. For example, R.id.btn_back lands in slot 8 and becomes the first Button
     * argument below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_load, 1);
        sViewsWithIds.put(R.id.img_page, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.tv_guide_title, 5);
        sViewsWithIds.put(R.id.tv_guide_context, 6);
        sViewsWithIds.put(R.id.ll_btn, 7);
        sViewsWithIds.put(R.id.btn_back, 8);
        sViewsWithIds.put(R.id.btn_next, 9);
        sViewsWithIds.put(R.id.tv_skip, 10);
        sViewsWithIds.put(R.id.ll_contain, 11);
        sViewsWithIds.put(R.id.lott_ad, 12);
    }

    public ActivityGuideBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 13 is the slot count, one more than the highest index in sViewsWithIds. The null means
        // there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (IndicatorView) bindings[4]
            , (FrameLayout) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value of mDirtyFlags with the single bit 0x1.
                // requestRebind then schedules executeBindings.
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
