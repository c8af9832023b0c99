/*
 * Holds typed, non-null references to one layout's views, assigned once at construction from views
 * that a subclass finds and passes in. It holds no included binding, so nothing here is observed
 * for changes.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zhpan.indicator.IndicatorView;

/**
 * Abstract base class for the guide activity binding.
 * Contains view references for the guide interface.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final View dialogLoad;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final FrameLayout guideContainer;

  @NonNull
  public final TextView tvGuideContext;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvSkip;

  /**
   * The views arrive in this fixed order, and a subclass must match it argument for argument.
   */
  public ActivityGuideBinding(Object _bindingComponent, View _root, Button btnBack,
      Button btnNext, View dialogLoad, ImageView guideImage, IndicatorView indicatorView, FrameLayout guideContainer,
      TextView tvGuideContext, TextView tvGuideTitle, TextView tvSkip) {
    // There are 0 observable local fields: no included binding exists for the base class to watch,
    // so no field-change callbacks are routed through it.
    super(_bindingComponent, _root, 0);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.dialogLoad = dialogLoad;
    this.guideImage = guideImage;
    this.indicatorView = indicatorView;
    this.guideContainer = guideContainer;
    this.tvGuideContext = tvGuideContext;
    this.tvGuideTitle = tvGuideTitle;
    this.tvSkip = tvSkip;
  }
}
