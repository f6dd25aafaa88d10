/*
 * Base type for the add-to-cart control that exposes no child views, only the root and the binding
 * machinery.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_add_to_cart: the add-to-cart control.
 */
public abstract class LayoutAddToCartBinding extends ViewDataBinding {
    protected LayoutAddToCartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
