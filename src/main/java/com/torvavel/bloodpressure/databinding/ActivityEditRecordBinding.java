/*
 * Declares typed references to one layout's views, including three number wheels, and stores them
 * once at construction in final, non-null fields. A concrete subclass finds each view in the
 * inflated tree and passes them in the constructor's parameter order. The title bar arrives as its
 * own included binding rather than a View.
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

import com.torvavel.bloodpressure.ext.ads.integration.BannerManager;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

public abstract class ActivityEditRecordBinding extends ViewDataBinding {
  @NonNull
  public final BannerManager adBanner;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final View dialogLoad;

  @NonNull
  public final ImageView imgInfo;

  /**
   * This field is filled from the view whose id is img_note, cast to TextView.
   */
  @NonNull
  public final TextView tvNote;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final FrameLayout llContain;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final NumberWheelView pickerDias;

  /**
   * This field is filled from the view whose id is picker_pul.
   */
  @NonNull
  public final NumberWheelView pickerPulse;

  @NonNull
  public final NumberWheelView pickerSys;

  /**
   * This is the included layout's binding, whose updates run inside this binding's rebind pass.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPressureDetail;

  @NonNull
  public final TextView tvPressureName;

  @NonNull
  public final TextView tvTime;

  public ActivityEditRecordBinding(Object _bindingComponent, View _root,
      BannerManager adBanner, Button btnSave, View dialogLoad, ImageView imgInfo, TextView tvNote,
      ImageView imgStatus, FrameLayout llContain, LinearLayout llData, LinearLayout llTime,
      NumberWheelView pickerDias, NumberWheelView pickerPulse, NumberWheelView pickerSys,
      LayoutTitleBarBinding titleBar, TextView tvDate, TextView tvPressureDetail,
      TextView tvPressureName, TextView tvTime) {
    // The 1 is the number of observed local fields: the single included binding titleBar, watched
    // as local field id 0.
    super(_bindingComponent, _root, 1);
    this.adBanner = adBanner;
    this.btnSave = btnSave;
    this.dialogLoad = dialogLoad;
    this.imgInfo = imgInfo;
    this.tvNote = tvNote;
    this.imgStatus = imgStatus;
    this.llContain = llContain;
    this.llData = llData;
    this.llTime = llTime;
    this.pickerDias = pickerDias;
    this.pickerPulse = pickerPulse;
    this.pickerSys = pickerSys;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvPressureDetail = tvPressureDetail;
    this.tvPressureName = tvPressureName;
    this.tvTime = tvTime;
  }
}
