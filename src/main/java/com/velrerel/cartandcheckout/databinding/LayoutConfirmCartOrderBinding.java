package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_confirm_cart_order.
 */
public abstract class LayoutConfirmCartOrderBinding extends ViewDataBinding {
    protected LayoutConfirmCartOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
