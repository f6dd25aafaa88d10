/*
 * Base binding for the order info item layout, holding no view references and only forwarding its
 * constructor arguments to ViewDataBinding.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_order_info.
 */
public abstract class ItemOrderInfoBinding extends ViewDataBinding {
    protected ItemOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
