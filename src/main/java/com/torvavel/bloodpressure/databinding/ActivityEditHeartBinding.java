/*
 * Declares typed references to one layout's views and stores them once, at construction, in final
 * fields marked non-null. Callers reach views through these fields instead of looking them up by
 * id. A concrete subclass finds the views in the inflated tree and passes them to the constructor
 * in a fixed parameter order. The included title bar is passed in as its own binding object, not
 * as a View.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.bloodpressure.ext.ads.integration.BannerManager;

public abstract class ActivityEditHeartBinding extends ViewDataBinding {
  @NonNull
  public final BannerManager adBanner;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final View dialogLoad;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final FrameLayout llContain;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final ImageView pointFast;

  @NonNull
  public final ImageView pointLow;

  @NonNull
  public final ImageView pointNormal;

  @NonNull
  public final RecyclerView rvArticle;

  /**
   * This holds the included layout's binding, so its views are reached through it. Its pending
   * updates are run by this binding's rebind pass, not on their own.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeartDetail;

  @NonNull
  public final TextView tvHrRate;

  @NonNull
  public final TextView tvPressureName;

  @NonNull
  public final TextView tvRateAnalysis;

  public ActivityEditHeartBinding(Object _bindingComponent, View _root,
      BannerManager adBanner, Button btnSave, View dialogLoad, ImageView imgAdd, ImageView imgInfo,
      LinearLayout llAge, FrameLayout llContain, LinearLayout llGender, ImageView pointFast,
      ImageView pointLow, ImageView pointNormal, RecyclerView rvArticle,
      LayoutTitleBarBinding titleBar, TextView tvAge, TextView tvDate, TextView tvGender,
      TextView tvHeartDetail, TextView tvHrRate, TextView tvPressureName, TextView tvRateAnalysis) {
    // The 1 is the number of observable local fields the base class tracks. It matches the single
    // included binding, titleBar, which the subclass watches as local field id 0.
    super(_bindingComponent, _root, 1);
    this.adBanner = adBanner;
    this.btnSave = btnSave;
    this.dialogLoad = dialogLoad;
    this.imgAdd = imgAdd;
    this.imgInfo = imgInfo;
    this.llAge = llAge;
    this.llContain = llContain;
    this.llGender = llGender;
    this.pointFast = pointFast;
    this.pointLow = pointLow;
    this.pointNormal = pointNormal;
    this.rvArticle = rvArticle;
    this.titleBar = titleBar;
    this.tvAge = tvAge;
    this.tvDate = tvDate;
    this.tvGender = tvGender;
    this.tvHeartDetail = tvHeartDetail;
    this.tvHrRate = tvHrRate;
    this.tvPressureName = tvPressureName;
    this.tvRateAnalysis = tvRateAnalysis;
  }
}
