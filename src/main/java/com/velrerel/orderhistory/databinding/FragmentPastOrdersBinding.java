package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_past_orders.
 */
public abstract class FragmentPastOrdersBinding extends ViewDataBinding {
    protected FragmentPastOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
