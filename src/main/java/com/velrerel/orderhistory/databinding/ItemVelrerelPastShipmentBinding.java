package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_velrerel_past_shipment.
 */
public abstract class ItemVelrerelPastShipmentBinding extends ViewDataBinding {
    protected ItemVelrerelPastShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
