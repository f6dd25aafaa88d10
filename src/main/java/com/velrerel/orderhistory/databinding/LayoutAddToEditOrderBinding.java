package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_add_to_edit_order.
 */
public abstract class LayoutAddToEditOrderBinding extends ViewDataBinding {
    protected LayoutAddToEditOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
