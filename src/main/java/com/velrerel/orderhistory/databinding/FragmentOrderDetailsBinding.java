/*
 * Holds the order details screen's views, handed in already resolved through a protected
 * constructor that only subclasses call: a toolbar with back button and title, an order details
 * container, shipment list, payment method, key and validation texts, an included invoice binding,
 * an action container, and cancel, edit and download invoice buttons. The invoice binding is
 * reachable as invoiceBinding or through getOrderInvoiceLayout. The order history view model is
 * nullable here, read through getViewModel and set through a setter each subclass must supply.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_order_details: toolbar, order summary, invoice part and the order actions.
 */
public abstract class FragmentOrderDetailsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout actionContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backBtn;

    /**
     * Typed as AppCompatButton, so click handling applies to it as to the other two buttons.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton tvDownloadInvoices;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout orderDetailsContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tbTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton cancelOrderBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton editOrderBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPaymentMethod;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView keyTxv;

    /**
     * The included invoice layout's own binding; its views are reached through it rather than as
     * fields of this class.
     */
    @NonNull
    public final com.velrerel.orderhistory.databinding.LayoutOrderInvoiceBinding invoiceBinding;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvShipmentDetails;

    /**
     * An appcompat Toolbar, unlike the plain View toolbars in the edit order bindings, so toolbar
     * calls need no cast.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar orderDetailsToolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvValidationMessage;

    @NonNull
    public final android.widget.TextView orderDetailsText15;

    /**
     * Protected, so a subclass's setViewModel can write it; null until one does.
     */
    @Nullable
    protected com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel mViewModel;

    /**
     * Parameters are stored by position; the three AppCompatButton ones and the several
     * AppCompatTextView ones share types, so swapped arguments compile and cross the fields.
     */
    protected FragmentOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout actionContainer, androidx.appcompat.widget.AppCompatImageView backBtn, androidx.appcompat.widget.AppCompatButton tvDownloadInvoices, androidx.constraintlayout.widget.ConstraintLayout orderDetailsContainer, androidx.appcompat.widget.AppCompatTextView tbTitle, androidx.appcompat.widget.AppCompatButton cancelOrderBtn, androidx.appcompat.widget.AppCompatButton editOrderBtn, androidx.appcompat.widget.AppCompatTextView tvPaymentMethod, androidx.appcompat.widget.AppCompatTextView keyTxv, com.velrerel.orderhistory.databinding.LayoutOrderInvoiceBinding invoiceBinding, androidx.recyclerview.widget.RecyclerView rvShipmentDetails, androidx.appcompat.widget.Toolbar orderDetailsToolbar, androidx.appcompat.widget.AppCompatTextView tvValidationMessage, android.widget.TextView orderDetailsText15) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionContainer = actionContainer;
        this.backBtn = backBtn;
        this.tvDownloadInvoices = tvDownloadInvoices;
        this.orderDetailsContainer = orderDetailsContainer;
        this.tbTitle = tbTitle;
        this.cancelOrderBtn = cancelOrderBtn;
        this.editOrderBtn = editOrderBtn;
        this.tvPaymentMethod = tvPaymentMethod;
        this.keyTxv = keyTxv;
        this.invoiceBinding = invoiceBinding;
        this.rvShipmentDetails = rvShipmentDetails;
        this.orderDetailsToolbar = orderDetailsToolbar;
        this.tvValidationMessage = tvValidationMessage;
        this.orderDetailsText15 = orderDetailsText15;
    }

    /** The included invoice part, under the name the order details screen reads. */
    @NonNull
    public com.velrerel.orderhistory.databinding.LayoutOrderInvoiceBinding getOrderInvoiceLayout() {
        // Returns the same object as invoiceBinding, so either name reaches the same views.
        return invoiceBinding;
    }

    @Nullable
    public com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so each concrete subclass must implement it; null is accepted as the field allows.
     */
    public abstract void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel ViewModel);
}
