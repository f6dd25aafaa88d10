package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of row_out_of_stock.
 */
public abstract class RowOutOfStockBinding extends ViewDataBinding {
    protected RowOutOfStockBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
