/*
 * Base binding for the order item layout that holds no view references and only passes its
 * arguments to ViewDataBinding.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_order.
 */
public abstract class ItemOrderBinding extends ViewDataBinding {
    protected ItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
