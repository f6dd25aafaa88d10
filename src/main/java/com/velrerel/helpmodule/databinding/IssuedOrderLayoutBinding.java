package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of issued_order_layout: an order picked for a complaint.
 */
public abstract class IssuedOrderLayoutBinding extends ViewDataBinding {

    protected IssuedOrderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
