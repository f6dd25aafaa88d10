/*
 * Stores the invoice list handed in by its subclass; no lookup happens in this class.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_order_invoice.
 */
public abstract class LayoutOrderInvoiceBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvInvoices;

    /**
     * The list reference is taken as given, so its lookup lives in the caller.
     */
    protected LayoutOrderInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvInvoices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvInvoices = rvInvoices;
    }
}
