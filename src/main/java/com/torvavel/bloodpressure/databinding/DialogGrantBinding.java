/*
 * Keeps the grant dialog's agree button and close image as final fields. Other views in that
 * layout are not exposed, and the base constructor is told no observable fields exist.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogGrantBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final ImageView imgClose;

  public DialogGrantBinding(Object _bindingComponent, View _root, Button btnAgree,
      ImageView imgClose) {
    super(_bindingComponent, _root, 0);
    this.btnAgree = btnAgree;
    this.imgClose = imgClose;
  }
}
