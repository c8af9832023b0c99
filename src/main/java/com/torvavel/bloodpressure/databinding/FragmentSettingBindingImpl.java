/*
 * Builds the settings fragment binding from an inflated tree. One walk fills a nine-slot array,
 * seven entries go to the parent constructor in its parameter order, and the root relative layout
 * sits in slot 0. Nothing is bound to data, so the rebind cycle just sets the dirty flag to 1 on
 * construction and clears it in executeBindings.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight ids plus the root slot give the size of 9 passed to mapBindings, so a new id needs
        // both a new slot here and a larger size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_alarm, 1);
        sViewsWithIds.put(R.id.ll_lang, 2);
        sViewsWithIds.put(R.id.ll_export, 3);
        sViewsWithIds.put(R.id.ll_feedback, 4);
        sViewsWithIds.put(R.id.ll_privacy, 5);
        sViewsWithIds.put(R.id.tv_version, 6);
        sViewsWithIds.put(R.id.ll_contain, 7);
        sViewsWithIds.put(R.id.lott_ad, 8);
    }

    public FragmentSettingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: slot 1 (ll_alarm) comes first,
        // then 7 for llContain, then 3, 4, 2 (ll_lang) and 5, with tv_version from slot 6 last.
        super(bindingComponent, root
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            );
        LottieAnimationView lottAd = (LottieAnimationView) bindings[8];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // Nothing is kept, and every id and value, null included, gets true.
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
