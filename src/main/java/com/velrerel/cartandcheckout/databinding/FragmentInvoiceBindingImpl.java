/*
 * Uses the inflated root itself as the invoice ComposeView. There are no variables or observed
 * fields, so rebinds find nothing to bind.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_invoice: no variables; the root is the invoice compose view.
 */
public class FragmentInvoiceBindingImpl extends FragmentInvoiceBinding {

    public FragmentInvoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The root is cast straight to ComposeView, so a layout whose root is any other view type
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0, (androidx.compose.ui.platform.ComposeView) root);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
