/*
 * Holds the invoice layout's ComposeView, which is the layout's root view, for callers to set
 * Compose content on. No variables are declared.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_invoice: the invoice page's compose view (the layout's root).
 */
public abstract class FragmentInvoiceBinding extends ViewDataBinding {
    /**
     * Final; set once by the constructor and never changed.
     */
    @NonNull
    public final ComposeView invoiceView;

    protected FragmentInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ComposeView invoiceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.invoiceView = invoiceView;
    }
}
