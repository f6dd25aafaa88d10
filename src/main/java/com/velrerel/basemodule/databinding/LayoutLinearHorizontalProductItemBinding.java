package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_linear_horizontal_product_item: a product card in a horizontal list.
 */
public abstract class LayoutLinearHorizontalProductItemBinding extends ViewDataBinding {
    protected LayoutLinearHorizontalProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
