package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_velrerel_shipment.
 */
public abstract class ItemVelrerelShipmentBinding extends ViewDataBinding {
    protected ItemVelrerelShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
