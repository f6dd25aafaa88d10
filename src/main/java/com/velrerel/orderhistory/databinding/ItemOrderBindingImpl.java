/*
 * Concrete order-item binding that tracks no variables or observable fields; it only registers
 * itself on the root view and answers every binding hook with no work.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_order: no variables.
 */
public class ItemOrderBindingImpl extends ItemOrderBinding {

    public ItemOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means the base class keeps no observable listeners for this binding.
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
