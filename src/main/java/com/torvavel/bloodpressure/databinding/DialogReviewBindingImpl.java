/*
 * Builds the review dialog binding. A single walk of the inflated tree fills an eleven-slot array;
 * seven entries go to the parent constructor, and slot 0 holds the root linear layout. There are
 * no variables or observed fields, so a rebind only clears the dirty flag that construction sets
 * to 1.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.R;

public class DialogReviewBindingImpl extends DialogReviewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is left for the
        // root, so ten ids give an array of eleven.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_contain, 1);
        sViewsWithIds.put(R.id.img_rate, 2);
        sViewsWithIds.put(R.id.ll_start, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.rv_start, 6);
        sViewsWithIds.put(R.id.btn_agree, 7);
        sViewsWithIds.put(R.id.img_close, 8);
        sViewsWithIds.put(R.id.ll_ad, 9);
        sViewsWithIds.put(R.id.lott_ad, 10);
    }

    public DialogReviewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills the array in one pass, and the null means there are no included
        // layouts. For example, the view with id btn_agree lands in slot 7, which the private
        // constructor casts to Button for btnAgree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private DialogReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[9]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        RelativeLayout llContain = (RelativeLayout) bindings[1];
        LinearLayout llStart = (LinearLayout) bindings[3];
        LottieAnimationView lottAd = (LottieAnimationView) bindings[10];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag drops from all ones to 1, which is the only bit this binding ever sets.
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
            // Clearing the flag is the whole pass, because no view values are written here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
