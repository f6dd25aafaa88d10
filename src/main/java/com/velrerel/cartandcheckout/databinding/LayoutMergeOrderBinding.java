/*
 * Abstract binding for layout_merge_order with no view fields; it only forwards its arguments to
 * ViewDataBinding.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_merge_order.
 */
public abstract class LayoutMergeOrderBinding extends ViewDataBinding {
    protected LayoutMergeOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
