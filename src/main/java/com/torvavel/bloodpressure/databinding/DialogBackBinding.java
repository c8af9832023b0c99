/*
 * Holds the five views of the back dialog that callers use directly, as final fields set once from
 * the subclass constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final FrameLayout llAd;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvTitle;

  public DialogBackBinding(Object _bindingComponent, View _root, Button btnAgree,
      ImageView imgPic, FrameLayout llAd, TextView tvExit, TextView tvTitle) {
    // The trailing 0 tells the base class that no observable fields are tracked for this layout.
    super(_bindingComponent, _root, 0);
    this.btnAgree = btnAgree;
    this.imgPic = imgPic;
    this.llAd = llAd;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
  }
}
