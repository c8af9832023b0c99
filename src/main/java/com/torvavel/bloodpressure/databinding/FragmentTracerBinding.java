/*
 * Collects the tracer screen's view references in one constructor call, which stores each in a
 * final field. Three parameters are TextView (sysVal, diaVal and pulseVal), and callers must pass
 * them in the declared order. Swapping two of them still compiles but puts values in the wrong
 * text.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

/**
 * Handles to the tracer screen: the chart, floating button, tabs, record list, the three value
 * texts, the fun icon, history button and ad container. All ten are required and are assigned once.
 */
public abstract class FragmentTracerBinding extends ViewDataBinding {
  @NonNull
  public final BarChart barChart;

  /**
   * fab is the floating button from the com.github.clans.fab library, not the Material component.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final TextView sysVal;

  @NonNull
  public final ImageView enterFun;

  @NonNull
  public final FrameLayout llContain;

  @NonNull
  public final TextView diaVal;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView pulseVal;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentTracerBinding(Object _bindingComponent, View _root, BarChart barChart,
      FloatingActionButton fab, Button btnHistory, TextView sysVal, ImageView enterFun,
      FrameLayout llContain, TextView diaVal, RecyclerView rvRecords, TextView pulseVal,
      TabLayout tabLayout) {
    // Zero observed fields are registered, so field-change callbacks have nothing to track.
    super(_bindingComponent, _root, 0);
    this.barChart = barChart;
    this.fab = fab;
    this.btnHistory = btnHistory;
    this.sysVal = sysVal;
    this.enterFun = enterFun;
    this.llContain = llContain;
    this.diaVal = diaVal;
    this.rvRecords = rvRecords;
    // pulseVal is the third TextView, and in the parameter list it follows rvRecords rather than
    // diaVal.
    this.pulseVal = pulseVal;
    this.tabLayout = tabLayout;
  }
}
