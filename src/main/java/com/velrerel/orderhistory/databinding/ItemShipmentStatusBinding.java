/*
 * Holds six views of one shipment status entry: a status line plus images and texts for the
 * reached and current status. Each is found by id under the root when the binding is built, so
 * callers can read them without further searches.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_shipment_status.
 */
public abstract class ItemShipmentStatusBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView statusLine;
    @NonNull
    public final android.widget.ImageView reachedImg;
    @NonNull
    public final android.widget.TextView reachedTv;
    @NonNull
    public final android.widget.ImageView currentStatusImg;
    @NonNull
    public final android.widget.TextView currentStatusTv;
    @NonNull
    public final android.widget.TextView currentStatusDescTv;
    protected ItemShipmentStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each findViewById walks the tree under the root, so the cost is paid once here rather
        // than each time a field is read.
        this.statusLine = _root.findViewById(com.velrerel.orderhistory.R.id.statusLine);
        this.reachedImg = _root.findViewById(com.velrerel.orderhistory.R.id.reachedImg);
        this.reachedTv = _root.findViewById(com.velrerel.orderhistory.R.id.reachedTv);
        this.currentStatusImg = _root.findViewById(com.velrerel.orderhistory.R.id.currentStatusImg);
        this.currentStatusTv = _root.findViewById(com.velrerel.orderhistory.R.id.currentStatusTv);
        this.currentStatusDescTv = _root.findViewById(com.velrerel.orderhistory.R.id.currentStatusDescTv);
    }
}
