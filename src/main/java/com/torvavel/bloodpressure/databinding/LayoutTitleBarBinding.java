package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The title bar included at the top of the screens: back icon, title, and the history, alarm and
 * action icons on the right.
 */
public abstract class LayoutTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAlarm;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  public LayoutTitleBarBinding(Object _bindingComponent, View _root, ImageView imgAlarm,
      ImageView imgBack, ImageView imgInfo, ImageView imgSetting, RelativeLayout titleBar,
      TextView tvTitle) {
    super(_bindingComponent, _root, 0);
    this.imgAlarm = imgAlarm;
    this.imgBack = imgBack;
    this.imgInfo = imgInfo;
    this.imgSetting = imgSetting;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }
}
