/*
 * Root-only binding: it keeps no view references, and its constructor hands all three arguments
 * straight to ViewDataBinding.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of row_header_edit_order_product.
 */
public abstract class RowHeaderEditOrderProductBinding extends ViewDataBinding {
    protected RowHeaderEditOrderProductBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
