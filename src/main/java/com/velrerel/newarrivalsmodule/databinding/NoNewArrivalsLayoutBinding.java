/*
 * Declares the binding type for a layout with one image view; the subclass supplies that view and
 * the local field count to the constructor.
 */
package com.velrerel.newarrivalsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NoNewArrivalsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView noArrivalsImage;
    protected NoNewArrivalsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView noArrivalsImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noArrivalsImage = noArrivalsImage;
    }
}
