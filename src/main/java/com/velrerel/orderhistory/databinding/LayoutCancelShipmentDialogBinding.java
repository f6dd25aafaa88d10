package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_shipment_dialog.
 */
public abstract class LayoutCancelShipmentDialogBinding extends ViewDataBinding {
    protected LayoutCancelShipmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
