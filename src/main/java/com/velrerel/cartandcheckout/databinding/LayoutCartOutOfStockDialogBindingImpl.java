/*
 * Binds the out-of-stock sheet by calling findViewById on the root for each of its seven views and
 * passing the results directly to the parent constructor. No id table or dirty flag is kept. As a
 * result hasPendingBindings always returns false, invalidateAll only asks for a rebind, and
 * executeBindings does nothing.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.R;

/**
 * Binds layout_cart_out_of_stock_dialog: its views by id; no variables.
 */
public class LayoutCartOutOfStockDialogBindingImpl extends LayoutCartOutOfStockDialogBinding {

    public LayoutCartOutOfStockDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each lookup searches the root's subtree. An id that is absent yields null, which is
        // stored as is, and a view of another class fails its cast with ClassCastException.
        super(bindingComponent, root, 0,
                (android.widget.TextView) root.findViewById(R.id.productHeader),
                (android.widget.ImageView) root.findViewById(R.id.productImage),
                (android.widget.TextView) root.findViewById(R.id.productName),
                (android.widget.TextView) root.findViewById(R.id.messageText),
                (android.widget.Button) root.findViewById(R.id.replaceButton),
                (android.widget.Button) root.findViewById(R.id.goToInvoiceButton),
                (android.widget.Button) root.findViewById(R.id.cancelButton));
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
