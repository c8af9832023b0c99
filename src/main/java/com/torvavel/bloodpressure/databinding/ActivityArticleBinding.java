/*
 * Abstract binding for the article screen that holds final references to its widgets, including a
 * BannerManager view and the included title bar binding. A generated subclass resolves each view
 * from the inflated layout and passes them to the constructor once, so callers use fields rather
 * than id lookups.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.bloodpressure.ext.ads.integration.BannerManager;

public abstract class ActivityArticleBinding extends ViewDataBinding {

    @NonNull
    public final BannerManager adBanner;
    @NonNull
    public final View dialogLoad;
    @NonNull
    public final ImageView imgArticle;
    @NonNull
    public final FrameLayout llContain;
    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;
    @NonNull
    public final RecyclerView rvRecord;
    @NonNull
    public final TextView tvTitle;

    public ActivityArticleBinding(Object _bindingComponent, View _root,
        BannerManager adBanner, View dialogLoad, ImageView imgArticle, FrameLayout llContain,
        RecyclerView rvRecord, LayoutTitleBarBinding layoutTitleBar, TextView tvTitle) {
        // Reserves one observed local field, which the subclass uses as slot 0 for changes in the
        // title bar binding.
        super(_bindingComponent, _root, 1);
        this.adBanner = adBanner;
        this.dialogLoad = dialogLoad;
        this.imgArticle = imgArticle;
        this.llContain = llContain;
        this.rvRecord = rvRecord;
        this.layoutTitleBar = layoutTitleBar;
        this.tvTitle = tvTitle;
    }

}
