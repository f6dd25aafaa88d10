package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_shipment_status.
 */
public abstract class ItemShipmentStatusBinding extends ViewDataBinding {
    protected ItemShipmentStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
