package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cart_out_of_stock_dialog.
 */
public abstract class LayoutCartOutOfStockDialogBinding extends ViewDataBinding {
    protected LayoutCartOutOfStockDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
