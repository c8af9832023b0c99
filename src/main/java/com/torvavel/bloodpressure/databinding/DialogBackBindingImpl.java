/*
 * Builds a DialogBackBinding from an inflated back-dialog layout. mapBindings fills a nine-slot
 * array with the root and the eight id-bearing views listed in sViewsWithIds, and the constructor
 * passes five of them to the base class. The dialog has no variables, so invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and read mDirtyFlags while holding the
 * lock on this binding.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.R;

public class DialogBackBindingImpl extends DialogBackBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_contain, 1);
    sViewsWithIds.put(R.id.img_pic, 2);
    sViewsWithIds.put(R.id.ll_start, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.btn_agree, 5);
    sViewsWithIds.put(R.id.tv_exit, 6);
    sViewsWithIds.put(R.id.ll_ad, 7);
    sViewsWithIds.put(R.id.lott_ad, 8);
  }

  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to 1 before the
   * first rebind.
   */
  public long mDirtyFlags = -1L;

  public DialogBackBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private DialogBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor, not the slot numbers: slot 5 is the agree
    // button, slot 2 the picture, 7 the ad frame, 6 the exit text and 4 the title.
    super(bindingComponent, root
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    // Views with ids that this binding does not keep
    RelativeLayout llContain = (RelativeLayout) bindings[1];
    // These casts still run, so a view of another type under ll_start or lott_ad throws
    // ClassCastException here.
    LinearLayout llStart = (LinearLayout) bindings[3];
    LottieAnimationView lottAd = (LottieAnimationView) bindings[8];
    ((LinearLayout) bindings[0]).setTag(null);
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
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
