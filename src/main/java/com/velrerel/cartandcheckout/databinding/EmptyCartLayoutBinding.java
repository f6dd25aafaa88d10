package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of empty_cart_layout.
 */
public abstract class EmptyCartLayoutBinding extends ViewDataBinding {
    protected EmptyCartLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
