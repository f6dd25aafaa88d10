package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_order_item.
 */
public abstract class LayoutOrderItemBinding extends ViewDataBinding {
    protected LayoutOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
