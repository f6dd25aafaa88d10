/*
 * Abstract holder for four stepper views: the container, the minus and plus images and the number
 * text. The concrete subclass finds them by id and passes them to the constructor in that order.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_add_bundle_to_cart: the quantity stepper that replaces a bundle's add button.
 */
public abstract class LayoutAddBundleToCartBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout addToCartLayout;
    public final androidx.appcompat.widget.AppCompatImageView btnMinus;
    public final androidx.appcompat.widget.AppCompatImageView btnPlus;
    /**
     * Shows the count; nothing in this binding sets its text, since there are no expressions.
     */
    public final androidx.appcompat.widget.AppCompatTextView etNumber;

    protected LayoutAddBundleToCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout addToCartLayout,
            androidx.appcompat.widget.AppCompatImageView btnMinus,
            androidx.appcompat.widget.AppCompatImageView btnPlus,
            androidx.appcompat.widget.AppCompatTextView etNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored as passed, so a null leaves that field null.
        this.addToCartLayout = addToCartLayout;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.etNumber = etNumber;
    }
}
