/*
 * Keeps the sheet's icon and its ComposeView host, both looked up once by id under the root while
 * the binding is constructed.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_invoice_sheet.
 */
public abstract class LayoutInvoiceSheetBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;
    /**
     * These are the only assignments of the final fields, so each binding stays tied to the root
     * it was built with.
     */
    protected LayoutInvoiceSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = _root.findViewById(com.velrerel.orderhistory.R.id.iconView);
        this.composeView = _root.findViewById(com.velrerel.orderhistory.R.id.composeView);
    }
}
