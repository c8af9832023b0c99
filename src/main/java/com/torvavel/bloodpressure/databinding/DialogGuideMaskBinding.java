/*
 * Exposes only the OK button of the guide mask dialog; the 0 passed to the base constructor means
 * no observable fields are tracked.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogGuideMaskBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  public DialogGuideMaskBinding(Object _bindingComponent, View _root, Button btnOk) {
    super(_bindingComponent, _root, 0);
    this.btnOk = btnOk;
  }
}
