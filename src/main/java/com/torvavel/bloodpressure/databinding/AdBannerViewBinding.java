/*
 * Abstract holder for an ad banner view that keeps its root RelativeLayout in a final field set by
 * the constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdBannerViewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    public AdBannerViewBinding(Object _bindingComponent, View _root,
        RelativeLayout rootLayout
    ) {
        // 0 means there are no observed fields or child bindings.
        super(_bindingComponent, _root, 0 );
        this.rootLayout = rootLayout;
    }
}
