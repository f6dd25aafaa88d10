package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_order_confirmation_dialog.
 */
public abstract class LayoutCancelOrderConfirmationDialogBinding extends ViewDataBinding {
    protected LayoutCancelOrderConfirmationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
