package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_shipment_details.
 */
public abstract class FragmentShipmentDetailsBinding extends ViewDataBinding {
    protected FragmentShipmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
