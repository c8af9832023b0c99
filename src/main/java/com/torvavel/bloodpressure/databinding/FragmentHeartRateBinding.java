/*
 * Gives the heart rate screen's code typed access to its enterFun icon, llContain frame and
 * llMeasure area, each assigned once from the views a subclass resolves.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHeartRateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView enterFun;

  @NonNull
  public final FrameLayout llContain;

  @NonNull
  public final RelativeLayout llMeasure;

  public FragmentHeartRateBinding(Object _bindingComponent, View _root, ImageView enterFun,
      FrameLayout llContain, RelativeLayout llMeasure) {
    // No observed fields are declared, hence the zero.
    super(_bindingComponent, _root, 0);
    this.enterFun = enterFun;
    this.llContain = llContain;
    this.llMeasure = llMeasure;
  }
}
