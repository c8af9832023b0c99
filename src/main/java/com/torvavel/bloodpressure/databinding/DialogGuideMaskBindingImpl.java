/*
 * Attaches a DialogGuideMaskBinding to the guide mask layout, whose root is a ConstraintLayout.
 * mapBindings fills three slots: the root, the tip text in slot 1 and the OK button in slot 2,
 * which alone is kept. The binding has nothing to compute, so its rebind cycle just raises and
 * clears mDirtyFlags under the lock.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvavel.bloodpressure.R;

public class DialogGuideMaskBindingImpl extends DialogGuideMaskBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_tip, 1);
    sViewsWithIds.put(R.id.btn_ok, 2);
  }

  public long mDirtyFlags = -1L;

  public DialogGuideMaskBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Array size 3 covers slot 0 for the root plus the two id entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private DialogGuideMaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.Button) bindings[2]
        );
    // View with an id that this binding does not keep
    TextView tvTip = (TextView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Asks the base class to schedule executeBindings, which clears the flag set above.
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
        // True from construction until executeBindings has run, because invalidateAll leaves the
        // flag at 1.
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
