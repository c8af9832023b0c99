/*
 * Exposes the settings screen's llAlarm, llExport, llFeedback, llLang and llPrivacy rows, plus its
 * version text and content frame, as final fields. A subclass resolves each view and passes it to
 * the constructor. Because five parameters share the LinearLayout type, a swapped argument would
 * still compile yet point a field at the wrong row.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAlarm;

  @NonNull
  public final FrameLayout llContain;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final TextView tvVersion;

  public FragmentSettingBinding(Object _bindingComponent, View _root, LinearLayout llAlarm,
      FrameLayout llContain, LinearLayout llExport, LinearLayout llFeedback, LinearLayout llLang,
      LinearLayout llPrivacy, TextView tvVersion) {
    // Zero observed fields are registered with the base class.
    super(_bindingComponent, _root, 0);
    this.llAlarm = llAlarm;
    this.llContain = llContain;
    this.llExport = llExport;
    this.llFeedback = llFeedback;
    this.llLang = llLang;
    this.llPrivacy = llPrivacy;
    this.tvVersion = tvVersion;
  }
}
