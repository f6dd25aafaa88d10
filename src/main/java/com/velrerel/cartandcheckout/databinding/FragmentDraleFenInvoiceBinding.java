/*
 * Holds the edit-invoice layout's one ComposeView, set once by the constructor, for callers to put
 * Compose content in. No variables are declared here.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_market_place_edit_invoice: the edit-invoice compose view.
 */
public abstract class FragmentDraleFenInvoiceBinding extends ViewDataBinding {
    /**
     * Final: it refers to the same view for the binding's whole life.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView editInvoiceView;

    protected FragmentDraleFenInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView editInvoiceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editInvoiceView = editInvoiceView;
    }
}
