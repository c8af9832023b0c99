/*
 * Abstract holder for the add-tag dialog's views: a text field and two image views, each stored in
 * a final field set once by the constructor. It observes nothing, so a subclass only needs to pass
 * the located views in.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAddTagBinding extends ViewDataBinding {
    @NonNull
    public final EditText edAdd;
    @NonNull
    public final ImageView imgClear;
    @NonNull
    public final ImageView imgOk;
    public DialogAddTagBinding(Object _bindingComponent, View _root,
        EditText edAdd,
        ImageView imgClear,
        ImageView imgOk
    ) {
        // 0 observed local fields, since the dialog binds no child layouts.
        super(_bindingComponent, _root, 0 );
        this.edAdd = edAdd;
        this.imgClear = imgClear;
        this.imgOk = imgOk;
    }
}
