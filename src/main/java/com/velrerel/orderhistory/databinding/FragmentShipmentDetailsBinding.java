/*
 * Gives the shipment-details screen direct references to its buttons, action layouts, a Compose
 * host for invoices and a title text, found by id under the root, and binds two included layouts
 * as nested bindings. It also keeps an order-history view model reference that two setters write.
 * It exposes the cancel button and the Compose host under a second name each.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_shipment_details.
 */
public abstract class FragmentShipmentDetailsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView invoicesView;
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final android.widget.LinearLayout actionContainer;
    @NonNull
    public final android.widget.Button cancelShipmentButton;
    @NonNull
    public final android.widget.Button invoiceButton;
    @NonNull
    public final android.widget.Button helpButton;
    @NonNull
    public final LayoutOrderStatusBinding orderStatusLayout;
    @NonNull
    public final LayoutOrderProductsBinding orderProductsLayout;
    /**
     * Written by setModel directly or through setViewModel; no getter reads it here, and storing
     * it starts no binding pass.
     */
    protected com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel mModel;

    public void setModel(com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel model) {
        mModel = model;
    }

    /**
     * Alias that forwards to setModel, so both names write the same field.
     */
    public void setViewModel(com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel model) {
        setModel(model);
    }

    /** The screen's title, which a seller's shipment sets. */
    public final android.widget.TextView titleTextView;

    /** The names a seller's shipment screen reads its cancel button and invoices by. */
    public android.widget.Button getCancelButton() {
        return cancelShipmentButton;
    }

    /**
     * Second name for invoicesView; returns the same instance.
     */
    public androidx.compose.ui.platform.ComposeView getInvoiceComposeView() {
        return invoicesView;
    }

    protected FragmentShipmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = _root.findViewById(com.velrerel.orderhistory.R.id.backButton);
        // The title field is final with no initializer, so this assignment is required for the
        // class to compile.
        this.titleTextView = _root.findViewById(com.velrerel.orderhistory.R.id.titleTextView);
        this.invoicesView = _root.findViewById(com.velrerel.orderhistory.R.id.invoicesView);
        this.actionLayout = _root.findViewById(com.velrerel.orderhistory.R.id.actionLayout);
        this.actionContainer = _root.findViewById(com.velrerel.orderhistory.R.id.actionContainer);
        this.cancelShipmentButton = _root.findViewById(com.velrerel.orderhistory.R.id.cancelShipmentButton);
        this.invoiceButton = _root.findViewById(com.velrerel.orderhistory.R.id.invoiceButton);
        this.helpButton = _root.findViewById(com.velrerel.orderhistory.R.id.helpButton);
        // DataBindingUtil.bind returns the binding already attached to the included root, or
        // creates one if there is none; the cast fixes its type to the include's binding class.
        this.orderStatusLayout = (LayoutOrderStatusBinding) androidx.databinding.DataBindingUtil.bind(_root.findViewById(com.velrerel.orderhistory.R.id.orderStatusLayout));
        this.orderProductsLayout = (LayoutOrderProductsBinding) androidx.databinding.DataBindingUtil.bind(_root.findViewById(com.velrerel.orderhistory.R.id.orderProductsLayout));
    }
}
