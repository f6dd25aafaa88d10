/*
 * Binding without variables or observed fields; each variable is refused and executing bindings
 * changes nothing.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds row_edit_order_product: no variables.
 */
public class RowEditOrderProductBindingImpl extends RowEditOrderProductBinding {

    /**
     * Clears the root's plain tag, then stores this binding on the root so
     * DataBindingUtil.getBinding can return it later.
     */
    public RowEditOrderProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
