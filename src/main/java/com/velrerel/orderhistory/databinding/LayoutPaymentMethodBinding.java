/*
 * Root-only binding: no view references are kept, and the constructor forwards its three arguments
 * to ViewDataBinding unchanged.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_payment_method.
 */
public abstract class LayoutPaymentMethodBinding extends ViewDataBinding {
    protected LayoutPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
