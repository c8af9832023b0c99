/*
 * Wires the grant dialog layout to DialogGrantBinding. mapBindings returns an eight-slot array,
 * with the root in slot 0 and seven id views after it. Only slot 7 (agree button) and slot 2
 * (close image) reach the base class; the rest are cast into unused locals. invalidateAll
 * schedules a rebind whose executeBindings merely clears mDirtyFlags, so hasPendingBindings turns
 * false once that pass has run.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvavel.bloodpressure.R;

public class DialogGrantBindingImpl extends DialogGrantBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each slot number here must match the bindings index read in the constructor. The array size
    // passed to mapBindings must exceed the largest slot: the largest is 7 here, giving 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_contain, 1);
    sViewsWithIds.put(R.id.img_close, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.img_pic, 4);
    sViewsWithIds.put(R.id.ll_start, 5);
    sViewsWithIds.put(R.id.tv_context, 6);
    sViewsWithIds.put(R.id.btn_agree, 7);
  }

  public long mDirtyFlags = -1L;

  public DialogGrantBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private DialogGrantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.Button) bindings[7]
        , (android.widget.ImageView) bindings[2]
        );
    // Views with ids that this binding does not keep
    ImageView imgPic = (ImageView) bindings[4];
    RelativeLayout llContain = (RelativeLayout) bindings[1];
    LinearLayout llStart = (LinearLayout) bindings[5];
    TextView tvContext = (TextView) bindings[6];
    TextView tvTitle = (TextView) bindings[3];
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
    // Reports success for any variable id although nothing is stored, as the layout declares no
    // variables.
    return variableSet;
  }
}
