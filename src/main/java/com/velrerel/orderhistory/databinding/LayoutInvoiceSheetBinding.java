package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_invoice_sheet.
 */
public abstract class LayoutInvoiceSheetBinding extends ViewDataBinding {
    protected LayoutInvoiceSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
