/*
 * Exposes the tags dialog's save button, close image and tag list as final fields, which a
 * subclass constructor fills once from the inflated views.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogTagsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView rvTag;

  public DialogTagsBinding(Object _bindingComponent, View _root, Button btnSave,
      ImageView imgClose, RecyclerView rvTag) {
    // Zero observed fields, so no field change can trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.btnSave = btnSave;
    this.imgClose = imgClose;
    this.rvTag = rvTag;
  }
}
