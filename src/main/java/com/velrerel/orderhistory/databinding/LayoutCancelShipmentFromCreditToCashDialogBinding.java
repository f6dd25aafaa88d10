/*
 * Keeps four views of the credit-to-cash cancel-shipment dialog, footer and action text views and
 * two buttons, all resolved by id once at construction.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_shipment_from_credit_to_cash_dialog.
 */
public abstract class LayoutCancelShipmentFromCreditToCashDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.Button titleText;
    @NonNull
    public final android.widget.Button bodyText;
    /**
     * The id constants come from the module's R class, and a layout variant without one of these
     * ids leaves that field null.
     */
    protected LayoutCancelShipmentFromCreditToCashDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerText = _root.findViewById(com.velrerel.orderhistory.R.id.footerText);
        this.actionText = _root.findViewById(com.velrerel.orderhistory.R.id.actionText);
        this.titleText = _root.findViewById(com.velrerel.orderhistory.R.id.titleText);
        this.bodyText = _root.findViewById(com.velrerel.orderhistory.R.id.bodyText);
    }
}
