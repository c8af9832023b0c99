/*
 * Binds the heart editor layout by letting mapBindings fill a nine-slot array, with the root in
 * slot 0 and eight id views in slots 1 to 8. All eight are then handed to the base class in its
 * own argument order. No variables exist, so invalidateAll, executeBindings and hasPendingBindings
 * only manage mDirtyFlags under the lock on this binding.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvavel.bloodpressure.R;

public class DialogHeartEditorBindingImpl extends DialogHeartEditorBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_edit_type, 1);
    sViewsWithIds.put(R.id.ll_heart_types, 2);
    // The view with id ll_age must be a NumberWheelView, because slot 3 is cast to that type and
    // stored as wheelAge.
    sViewsWithIds.put(R.id.ll_age, 3);
    sViewsWithIds.put(R.id.ll_gender, 4);
    sViewsWithIds.put(R.id.tv_gender_male, 5);
    sViewsWithIds.put(R.id.tv_gender_female, 6);
    sViewsWithIds.put(R.id.tv_gender_others, 7);
    sViewsWithIds.put(R.id.btn_got, 8);
  }

  public long mDirtyFlags = -1L;

  public DialogHeartEditorBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private DialogHeartEditorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Trace of the reordering: base argument 1 is slot 8 (btnGot), 2 is slot 3, 3 is slot 4
    // (gender row), 4 is slot 2 (heart types) and 5 is slot 1. Slots 6, 5 and 7 then give female,
    // male and others in that order.
    super(bindingComponent, root
        , (android.widget.Button) bindings[8]
        , (com.github.gzuliyujiang.wheelview.widget.NumberWheelView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    ((RelativeLayout) bindings[0]).setTag(null);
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
