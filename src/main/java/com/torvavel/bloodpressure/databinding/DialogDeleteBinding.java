/*
 * Exposes the cancel and confirm buttons of the delete dialog; the 0 passed to the base
 * constructor means no observable fields are watched.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDeleteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  public DialogDeleteBinding(Object _bindingComponent, View _root, Button btnCancel,
      Button btnOk) {
    super(_bindingComponent, _root, 0);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }
}
