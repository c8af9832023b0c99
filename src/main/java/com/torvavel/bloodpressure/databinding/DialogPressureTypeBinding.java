/*
 * Exposes the close button of the pressure type dialog as a final field; the 0 given to the base
 * constructor declares no observable fields.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPressureTypeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  public DialogPressureTypeBinding(Object _bindingComponent, View _root, Button btnClose) {
    super(_bindingComponent, _root, 0);
    this.btnClose = btnClose;
  }
}
