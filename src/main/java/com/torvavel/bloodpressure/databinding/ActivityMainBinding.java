/*
 * Holds the main screen's views as final fields: a BannerManager, a loading view, a TabLayout, a
 * ViewPager2 and the binding of an included title bar. A subclass supplies each one through the
 * constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torvavel.bloodpressure.ext.ads.integration.BannerManager;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final BannerManager bannerManager;

    @NonNull
    public final View loadingView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMainBinding(Object _bindingComponent, View _root
        , BannerManager bannerManager, View loadingView, TabLayout tabLayout
        , LayoutTitleBarBinding layoutTitleBar, ViewPager2 viewPager) {
        // The 1 reserves one observed-field slot. layoutTitleBar is the only binding-typed field
        // here.
        super(_bindingComponent, _root, 1);
        this.bannerManager = bannerManager;
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.layoutTitleBar = layoutTitleBar;
        this.viewPager = viewPager;
    }

}
