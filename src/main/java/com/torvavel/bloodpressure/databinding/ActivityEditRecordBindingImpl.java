/*
 * Fills a 19-slot array from one walk of the view tree and casts the slots into the parent's typed
 * fields. With no binding variables, all binding work belongs to the included title bar. Its
 * change notice sets a dirty bit, the library schedules a rebind, and executeBindings clears the
 * bits and binds the title bar. The dirty bits are read and written only while holding this
 * object's lock.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityEditRecordBindingImpl extends ActivityEditRecordBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // 0x1: titleBar changed, 0x2: everything invalidated
  public long mDirtyFlags = -1l;

  static {
    // 19 must match the slot count given to mapBindings and cover the top index, 18.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // The title-bar include lives in the root at slot 0, and its binding takes slot 2.
    sIncludes.setIncludes(0, 
        new String[] {"layout_title_bar"},
        new int[] {2},
        new int[] {com.torvavel.bloodpressure.R.layout.layout_title_bar});
    // Gives each id its slot in the array. For example, picker_sys maps to 10, so bindings[10]
    // becomes pickerSys.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.dialog_load, 1);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ad_banner, 3);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.img_status, 4);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_pressure_detail, 5);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_pressure_name, 6);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.img_info, 7);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_contain, 8);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.lott_ad, 9);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.picker_sys, 10);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.picker_dias, 11);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.picker_pul, 12);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.img_note, 13);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_data, 14);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_date, 15);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_time, 16);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_time, 17);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.btn_save, 18);
  }

  public ActivityEditRecordBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // The returned array has one entry per slot. A slot whose id is absent from the inflated
    // layout stays null and is passed on as-is.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActivityEditRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The three wheels are taken from slots 11, 12 and 10 to fit the parent's parameter order of
    // dias, pulse, sys.
    super(bindingComponent, root
        , (com.torvavel.bloodpressure.ext.ads.integration.BannerManager) bindings[3]
        , (android.widget.Button) bindings[18]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[16]
        , (com.github.gzuliyujiang.wheelview.widget.NumberWheelView) bindings[11]
        , (com.github.gzuliyujiang.wheelview.widget.NumberWheelView) bindings[12]
        , (com.github.gzuliyujiang.wheelview.widget.NumberWheelView) bindings[10]
        , (com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[17]
        );
    // the view that has an id but no field is still type-checked
    com.airbnb.lottie.LottieAnimationView lottAd = (com.airbnb.lottie.LottieAnimationView) bindings[9];
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Makes the title bar send its rebind requests through this binding.
    setContainedBinding(this.titleBar);
    // Tags the root with this binding, so a lookup from the root view returns this instance.
    setRootTag(root);
    // This is called only after every field is assigned, because it reaches titleBar.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the included binding on the same lifecycle owner.
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the title bar, is observed; every other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding TitleBar, int fieldId) {
    // Only a whole-object change (field id 0) marks bit 0x1. A true result makes the library
    // schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flags first lets a change raised during the title bar's binding set new bits
      // and schedule another pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }
}
