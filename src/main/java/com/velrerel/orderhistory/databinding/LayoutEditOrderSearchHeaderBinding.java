package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_search_header.
 */
public abstract class LayoutEditOrderSearchHeaderBinding extends ViewDataBinding {
    protected LayoutEditOrderSearchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
