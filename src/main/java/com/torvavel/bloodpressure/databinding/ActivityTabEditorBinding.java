/*
 * Abstract holder for the tab-editor screen's views: two buttons, a list and the included
 * title-bar binding, each stored in a final field set once by the constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityTabEditorBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAdd;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final RecyclerView flexBox;
    @NonNull
    public final LayoutTitleBarBinding layoutTitleBar;
    public ActivityTabEditorBinding(Object _bindingComponent, View _root,
        Button btnAdd,
        Button btnSave,
        RecyclerView flexBox,
        LayoutTitleBarBinding layoutTitleBar
    ) {
        // Reserves one observed local field, which the subclass uses for the title-bar binding as
        // id 0.
        super(_bindingComponent, _root, 1 );
        this.btnAdd = btnAdd;
        this.btnSave = btnSave;
        this.flexBox = flexBox;
        this.layoutTitleBar = layoutTitleBar;
    }
}
