package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_shipment_from_credit_to_cash_dialog.
 */
public abstract class LayoutCancelShipmentFromCreditToCashDialogBinding extends ViewDataBinding {
    protected LayoutCancelShipmentFromCreditToCashDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
