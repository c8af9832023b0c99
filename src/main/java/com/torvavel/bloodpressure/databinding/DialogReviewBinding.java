/*
 * Holds direct, typed references to the review dialog's views (a button, two images, an ad frame,
 * a list and two texts), so callers reach them without lookups. A subclass resolves each view from
 * the inflated tree and passes it to the constructor, which stores each one in a final field.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogReviewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRate;

  @NonNull
  public final FrameLayout llAd;

  @NonNull
  public final RecyclerView rvStart;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public DialogReviewBinding(Object _bindingComponent, View _root, Button btnAgree,
      ImageView imgClose, ImageView imgRate, FrameLayout llAd, RecyclerView rvStart, TextView tvTip,
      TextView tvTitle) {
    // The zero tells the base class that this binding observes no fields.
    super(_bindingComponent, _root, 0);
    this.btnAgree = btnAgree;
    this.imgClose = imgClose;
    this.imgRate = imgRate;
    this.llAd = llAd;
    this.rvStart = rvStart;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }
}
