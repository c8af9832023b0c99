/*
 * Binds the heart rate fragment layout. One tree walk fills a seven-slot array, three entries
 * become the parent's public fields, and the root scroll view sits in slot 0. With no variables or
 * observed fields, setVariable, onFieldChange and executeBindings do no view work; only the dirty
 * flag changes, set to 1 at construction and cleared on execution.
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

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.R;

public class FragmentHeartRateBindingImpl extends FragmentHeartRateBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six ids plus the root slot give the array size of 7 that is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_measure, 1);
        sViewsWithIds.put(R.id.enter_fun, 2);
        sViewsWithIds.put(R.id.img_hr, 3);
        sViewsWithIds.put(R.id.tv_measure, 4);
        sViewsWithIds.put(R.id.ll_contain, 5);
        sViewsWithIds.put(R.id.lott_ad, 6);
    }

    public FragmentHeartRateBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentHeartRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters here: the parent takes enterFun, llContain and llMeasure in that order, so
        // slots 2, 5 and 1 are cast in that sequence.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[5]
            , (RelativeLayout) bindings[1]
            );
        ImageView imgHr = (ImageView) bindings[3];
        LottieAnimationView lottAd = (LottieAnimationView) bindings[6];
        TextView tvMeasure = (TextView) bindings[4];
        ((NestedScrollView) bindings[0]).setTag(null);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with no observed fields there is no change to react to.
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
