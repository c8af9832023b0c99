/*
 * Walks the inflated view tree once to fill a 29-slot array from view ids and the one included
 * layout, then casts each slot into the parent's typed fields. The layout has no binding
 * variables, so rebinding only concerns the included title bar. A change reported by the title bar
 * sets a dirty bit, and the library schedules a rebind. executeBindings then clears the bits and
 * forwards the work to the title bar. The dirty bits are read and written only while holding this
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

public class ActivityEditHeartBindingImpl extends ActivityEditHeartBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // 0x1: titleBar changed, 0x2: everything invalidated
  public long mDirtyFlags = -1l;

  static {
    // The size, 29, must equal the slot count passed to mapBindings and must exceed the highest
    // slot index used below, which is 28.
    sIncludes = new ViewDataBinding.IncludedLayouts(29);
    // The title-bar include sits inside the view at slot 0, the root. Its binding is stored in
    // slot 2, which the private constructor reads as titleBar.
    sIncludes.setIncludes(0, 
        new String[] {"layout_title_bar"},
        new int[] {2},
        new int[] {com.torvavel.bloodpressure.R.layout.layout_title_bar});
    // Maps each view id to its slot in the bindings array. For example, R.id.ad_banner maps to 28,
    // so the view found with that id becomes adBanner. Slots 0 to 2 are taken by the root,
    // dialog_load and the include, so these ids start at 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.dialog_load, 1);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_hr_rate, 3);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_rate, 4);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.img_hr, 5);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_bmp, 6);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.img_rate, 7);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_date, 8);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_gender, 9);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_gender, 10);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_age, 11);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_age, 12);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_contain, 13);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.lott_ad, 14);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_card, 15);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_pressure_name, 16);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.img_info, 17);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_heart_detail, 18);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_rate_bar, 19);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.point_low, 20);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.point_nor, 21);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.point_fast, 22);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ll_progress, 23);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.tv_rate_analysis, 24);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.img_add, 25);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.rv_article, 26);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.btn_save, 27);
    sViewsWithIds.put(com.torvavel.bloodpressure.R.id.ad_banner, 28);
  }

  public ActivityEditHeartBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // mapBindings places each view whose id appears in sViewsWithIds, and each included binding,
    // at its slot. Any slot it finds nothing for stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private ActivityEditHeartBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order must follow the parent constructor's parameter list. Each cast picks the
    // slot holding that view; for example, slot 21 (point_nor) becomes pointNormal.
    super(bindingComponent, root
        , (com.torvavel.bloodpressure.ext.ads.integration.BannerManager) bindings[28]
        , (android.widget.Button) bindings[27]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[21]
        , (androidx.recyclerview.widget.RecyclerView) bindings[26]
        , (com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[24]
        );
    // views that have ids but no fields are still type-checked
    android.widget.ImageView imgHr = (android.widget.ImageView) bindings[5];
    android.widget.ImageView imgRate = (android.widget.ImageView) bindings[7];
    androidx.cardview.widget.CardView llCard = (androidx.cardview.widget.CardView) bindings[15];
    androidx.cardview.widget.CardView llProgress = (androidx.cardview.widget.CardView) bindings[23];
    android.widget.LinearLayout llRate = (android.widget.LinearLayout) bindings[4];
    androidx.constraintlayout.widget.ConstraintLayout llRateBar = (androidx.constraintlayout.widget.ConstraintLayout) bindings[19];
    com.airbnb.lottie.LottieAnimationView lottAd = (com.airbnb.lottie.LottieAnimationView) bindings[14];
    android.widget.TextView tvBmp = (android.widget.TextView) bindings[6];
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Makes the title bar route its rebind requests through this binding, so executeBindings here
    // drives its updates.
    setContainedBinding(this.titleBar);
    // Stores this binding as the root view's tag, so a later lookup from the root view returns
    // this instance.
    setRootTag(root);
    // This must come after every field is assigned, because it reaches titleBar.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 means a full invalidation. Assigning it replaces any earlier bits, including the
        // initial -1.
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
    // Pending work in the included binding counts as pending here, because this binding is the one
    // that runs it.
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
    // Forwarded so the included layout observes lifecycle-aware data under the same owner.
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only one, matching the count of 1 given to the parent constructor. Any
    // other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(com.torvavel.bloodpressure.databinding.LayoutTitleBarBinding TitleBar, int fieldId) {
    // Only fieldId 0 (a change to the whole object) sets bit 0x1. Returning true makes the library
    // request a rebind.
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
      // The bits are cleared before binding. A change reported while the title bar is being bound
      // therefore sets a fresh bit and schedules another pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }
}
