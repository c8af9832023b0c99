/*
 * Abstract holder for the start screen that keeps one Lottie animation view in a final field, set
 * once by the constructor.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivityStartBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    public ActivityStartBinding(Object _bindingComponent, View _root,
        LottieAnimationView progress
    ) {
        // 0 means this binding observes no child bindings or fields.
        super(_bindingComponent, _root, 0 );
        // The parameter named progress is stored as animationView; the subclass passes the view
        // with id progress.
        this.animationView = progress;
    }
}
