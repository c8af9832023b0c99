/*
 * Holds the info screen's enterFun icon and rvBp list as final, non-null fields, each set once
 * from a subclass constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView enterFun;

  @NonNull
  public final RecyclerView rvBp;

  public FragmentInfoBinding(Object _bindingComponent, View _root, ImageView enterFun,
      RecyclerView rvBp) {
    // Zero, because this binding watches no observable fields.
    super(_bindingComponent, _root, 0);
    this.enterFun = enterFun;
    this.rvBp = rvBp;
  }
}
