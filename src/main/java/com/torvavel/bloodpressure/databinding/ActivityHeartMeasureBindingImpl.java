/*
 * Fills the heart-measure binding's fields from an inflated layout and keeps an included title-bar
 * binding in step with it. mapBindings places plain views by sViewsWithIds and the included layout
 * by sIncludes into a 12-slot array. The constructor casts those slots into the base fields and
 * registers the title bar as a contained binding. Invalidation, pending checks, the lifecycle
 * owner and execution all pass through to the title bar, so the two are refreshed together.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.bloodpressure.BR;
import com.torvavel.bloodpressure.R;
import com.github.mikephil.charting.charts.LineChart;

public class ActivityHeartMeasureBindingImpl extends ActivityHeartMeasureBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The 12 matches the slot count passed to mapBindings below. The include sits inside the
        // slot-0 root and its binding goes to slot 2, which is why no view id in sViewsWithIds
        // uses 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
            , new String[] {"layout_title_bar"}
            , new int[] {2}
            , new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_load, 1);
        sViewsWithIds.put(R.id.ll_anim, 3);
        sViewsWithIds.put(R.id.lott_progress, 4);
        sViewsWithIds.put(R.id.tv_hr_rate, 5);
        sViewsWithIds.put(R.id.heart_rate_chart, 6);
        sViewsWithIds.put(R.id.tv_progress, 7);
        sViewsWithIds.put(R.id.tv_finger_change, 8);
        sViewsWithIds.put(R.id.id_preview, 9);
        sViewsWithIds.put(R.id.tv_finger_tip, 10);
        sViewsWithIds.put(R.id.tv_flash_tip, 11);
    }

    public ActivityHeartMeasureBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityHeartMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[1]
            , (LineChart) bindings[6]
            , (PreviewView) bindings[9]
            , (LottieAnimationView) bindings[4]
            , (LayoutTitleBarBinding) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Registers the title bar as observed field 0, so its change notices reach onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.layoutTitleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below, the whole-binding bit. The title bar is
                // invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        layoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when only the title bar is dirty and this binding's own flags
        // are clear.
        if (layoutTitleBar.hasPendingBindings()) {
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
        layoutTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitleBar((LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitleBar(LayoutTitleBarBinding LayoutTitleBar, int fieldId) {
        // Only a whole-object change of the title bar (BR._all) sets flag 0 and returns true to
        // ask for a rebind. Any narrower field id is ignored.
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings after this binding's flags have been cleared.
        executeBindingsOn(layoutTitleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
