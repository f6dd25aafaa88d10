/*
 * Binding with no variables that finds the invoice list itself and passes it to the base class,
 * which only stores it.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds layout_order_invoice: no variables.
 */
public class LayoutOrderInvoiceBindingImpl extends LayoutOrderInvoiceBinding {

    public LayoutOrderInvoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The lookup runs inside the super call, the only place it can happen before the base
        // class stores the final field.
        super(bindingComponent, root, 0, root.findViewById(orderhistory.R.id.rvInvoices));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Always false, as nothing can be dirty.
     */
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
