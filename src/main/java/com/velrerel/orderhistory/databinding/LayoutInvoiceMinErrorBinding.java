/*
 * Root-only binding: it keeps no view references, and its constructor hands all three arguments
 * straight to ViewDataBinding unchanged.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_invoice_min_error.
 */
public abstract class LayoutInvoiceMinErrorBinding extends ViewDataBinding {
    protected LayoutInvoiceMinErrorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
