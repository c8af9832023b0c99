/*
 * Binds the tracker fragment's layout to typed view fields. The static table gives each view id a
 * slot, mapBindings fills an array with the views it finds by slot, and the constructor casts each
 * slot to the field type in FragmentTracerBinding's constructor order. The layout binds no
 * variables, so the dirty-flag methods only record and clear one pending bit.
 */
package com.torvavel.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.torvavel.bloodpressure.R;

public class FragmentTracerBindingImpl extends FragmentTracerBinding  {

    /**
     * One slot per id in the order of FragmentTracerBinding's constructor. Slot 0 is the
     * RelativeLayout root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Moving a slot number means moving the matching cast below with it, or the constructor
        // throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barChart, 1);
        sViewsWithIds.put(R.id.btn_add, 2);
        sViewsWithIds.put(R.id.btn_history, 3);
        sViewsWithIds.put(R.id.sysVal, 4);
        sViewsWithIds.put(R.id.enter_fun, 5);
        sViewsWithIds.put(R.id.ll_contain, 6);
        sViewsWithIds.put(R.id.diaVal, 7);
        sViewsWithIds.put(R.id.rv_record, 8);
        sViewsWithIds.put(R.id.pulseVal, 9);
        sViewsWithIds.put(R.id.tabLayout, 10);
    }

    public FragmentTracerBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 11 is the slot count: the root in slot 0 plus the ten ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentTracerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (BarChart) bindings[1]
            , (FloatingActionButton) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            , (TabLayout) bindings[10]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding so it can be looked up from the view again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a full rebind as pending, and executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing bound, running the bindings only marks them done.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
