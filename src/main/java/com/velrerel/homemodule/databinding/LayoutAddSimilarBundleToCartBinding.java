/*
 * Abstract binding that holds two images and a text view. The concrete subclass finds them and
 * passes them in as first image, text, second image.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_add_similar_bundle_to_cart: a recommended bundle's quantity stepper.
 */
public abstract class LayoutAddSimilarBundleToCartBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView firstImage;
    public final androidx.appcompat.widget.AppCompatTextView text;
    public final androidx.appcompat.widget.AppCompatImageView secondImage;

    protected LayoutAddSimilarBundleToCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView firstImage,
            androidx.appcompat.widget.AppCompatTextView text,
            androidx.appcompat.widget.AppCompatImageView secondImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.text = text;
        // All three fields are final and set once; a null argument stays null in its field.
        this.secondImage = secondImage;
    }
}
