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
 * Handles to the tracer screen: the chart, floating button, tabs, record list, empty text,
 * summary, value, icon, action button and container. All ten are required and are assigned once.
 */
public abstract class FragmentTracerBinding extends ViewDataBinding {
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView sysVal;

  @NonNull
  public final ImageView imgIcon;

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

  /**
   * Subclasses must pass the views in exactly this parameter order. Passing two views of the same
   * type in swapped order compiles but wires the wrong fields.
   */
  public FragmentTracerBinding(Object _bindingComponent, View _root, BarChart chart,
      FloatingActionButton fab, Button btnAction, TextView tvEmpty, ImageView imgIcon,
      FrameLayout flContainer, TextView tvSummary, RecyclerView rvRecords, TextView tvValue,
      TabLayout tabLayout) {
    // No observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.barChart = chart;
    this.fab = fab;
    this.btnAction = btnAction;
    this.sysVal = tvEmpty;
    this.imgIcon = imgIcon;
    this.llContain = flContainer;
    this.diaVal = tvSummary;
    this.rvRecords = rvRecords;
    this.pulseVal = tvValue;
    this.tabLayout = tabLayout;
  }
}
