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
  public final Button skipButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final View guideView;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final FrameLayout guideContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPageHint;

  /**
   * The parameter names are crossed: the View named guideImage fills guideView, and the ImageView
   * named guideView fills guideImage, so pass arguments by type.
   */
  public ActivityGuideBinding(Object _bindingComponent, View _root, Button skipButton,
      Button startButton, View guideImage, ImageView guideView, IndicatorView indicatorView, FrameLayout guideContainer,
      TextView tvTitle, TextView tvDescription, TextView tvPageHint) {
    // 0 reserves no observable slots, so no included binding can report changes here.
    super(_bindingComponent, _root, 0);
    this.skipButton = skipButton;
    this.startButton = startButton;
    this.guideView = guideImage;
    this.guideImage = guideView;
    this.indicatorView = indicatorView;
    this.guideContainer = guideContainer;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvPageHint = tvPageHint;
  }
}
