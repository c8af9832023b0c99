/*
 * Abstract holder for the views of the language-settings screen. It keeps an apply button, a
 * loading view, a frame container, a list and the included title-bar binding in final fields, each
 * set once by the constructor, which the concrete subclass calls with views it has already
 * located.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySettingLangBinding extends ViewDataBinding {
    @NonNull
    public final Button btnApply;
    @NonNull
    public final View dialogLoad;
    @NonNull
    public final FrameLayout llContain;
    @NonNull
    public final RecyclerView rvLang;
    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;
    public ActivitySettingLangBinding(Object _bindingComponent, View _root,
        Button btnApply,
        View dialogLoad,
        FrameLayout llContain,
        RecyclerView rvLang,
        LayoutTitleBarBinding layoutTitleBar
    ) {
        // The 1 reserves one observed local field, which the subclass fills with the title-bar
        // binding as id 0.
        super(_bindingComponent, _root, 1 );
        this.btnApply = btnApply;
        this.dialogLoad = dialogLoad;
        this.llContain = llContain;
        this.rvLang = rvLang;
        this.layoutTitleBar = layoutTitleBar;
    }
}
