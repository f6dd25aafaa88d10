/*
 * Declares the typed view fields of the PIN-created success screen, which the implementation fills
 * once from its mapped view slots.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPinCreatedSuccessfulBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    /**
     * Binding of the included warning layout; the implementation forwards invalidation, lifecycle
     * owner and binding passes to it.
     */
    @NonNull
    public final LayoutWarningPinBinding layoutWarningPin;

    /**
     * localFieldCount goes to the base class, which sizes its observed-field tracking with it.
     */
    protected FragmentPinCreatedSuccessfulBinding(Object bindingComponent, View root
            , int localFieldCount
            , AppCompatButton button
            , ImageView imageView
            , TextView textView
            , LayoutWarningPinBinding layoutWarningPin
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
        this.layoutWarningPin = layoutWarningPin;
    }

}
