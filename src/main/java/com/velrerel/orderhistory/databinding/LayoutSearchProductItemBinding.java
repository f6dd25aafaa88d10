package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_search_product_item.
 */
public abstract class LayoutSearchProductItemBinding extends ViewDataBinding {
    protected LayoutSearchProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
