package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the add-tag dialog's text field and two images. Each is assigned once in the constructor
 * and is never null.
 */
public abstract class DialogAddTagBinding extends ViewDataBinding {
    @NonNull
    public final EditText edAdd;
    @NonNull
    public final ImageView imgLeft;
    @NonNull
    public final ImageView imgRight;
    public DialogAddTagBinding(Object _bindingComponent, View _root,
        EditText editText,
        ImageView imgLeft,
        ImageView imgRight
    ) {
        // Zero observed local fields, so field changes never cause a rebind.
        super(_bindingComponent, _root, 0 );
        this.edAdd = editText;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
    }
}
