package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of order_changes_status_layout.
 */
public abstract class OrderChangesStatusLayoutBinding extends ViewDataBinding {
    protected OrderChangesStatusLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
