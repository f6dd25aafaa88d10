/*
 * Base binding for the product card layout; it holds only the root, with no view fields, and adds
 * nothing to ViewDataBinding.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_product_item: a product card.
 */
public abstract class LayoutProductItemBinding extends ViewDataBinding {
    protected LayoutProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
