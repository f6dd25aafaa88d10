/*
 * Holds the cancel-shipment dialog's close icon, two text views and two button fields. Each is
 * found by id in the constructor and never reassigned.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_shipment_dialog.
 */
public abstract class LayoutCancelShipmentDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.widget.TextView tvExtraText;
    @NonNull
    public final android.widget.Button titleText;
    @NonNull
    public final android.widget.Button bodyText;
    /**
     * findViewById searches the root and its descendants, and its result is cast to each field's
     * declared type. A view of a different class under the same id throws ClassCastException here,
     * and a missing id leaves the field null.
     */
    protected LayoutCancelShipmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = _root.findViewById(com.velrerel.orderhistory.R.id.closeIcon);
        this.footerText = _root.findViewById(com.velrerel.orderhistory.R.id.footerText);
        this.tvExtraText = _root.findViewById(com.velrerel.orderhistory.R.id.tvExtraText);
        this.titleText = _root.findViewById(com.velrerel.orderhistory.R.id.titleText);
        this.bodyText = _root.findViewById(com.velrerel.orderhistory.R.id.bodyText);
    }
}
