/*
 * Concrete binding for the max-ticket-size dialog: mapBindings finds the ComposeView by its id in
 * one pass, the base constructor stores it, and no variables are bound.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds layout_max_ticket_size_dialog: no variables; its compose view.
 */
public class LayoutMaxTicketSizeDialogBindingImpl extends LayoutMaxTicketSizeDialogBinding {

    /**
     * Maps the compose view's id to slot 1 of the array that mapBindings returns.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(cartresources.ViewIds.composeView, 1);
    }

    public LayoutMaxTicketSizeDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 2 gives slots 0 and 1, and only slot 1 is read; null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutMaxTicketSizeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast reads slot 1, which matches the entry in sViewsWithIds.
        super(bindingComponent, root, 0, (androidx.compose.ui.platform.ComposeView) bindings[1]);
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
