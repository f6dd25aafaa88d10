/*
 * Binds the out-of-stock sheet: the constructor finds its six views by id in the base
 * constructor's argument order, then stores this binding on the root view. The sheet declares no
 * variables or observed fields, so executeBindings is empty and setVariable and onFieldChange
 * always return false.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.basemodule.R;

/**
 * Binds layout_out_of_stock_dialog: its views by id; no variables.
 */
public class LayoutOutOfStockDialogBindingImpl extends LayoutOutOfStockDialogBinding {

    public LayoutOutOfStockDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id yields a null field, while a view of the wrong type throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.dismissIcon),
                (android.widget.ImageView) root.findViewById(R.id.imageImv),
                (android.widget.TextView) root.findViewById(R.id.titleText),
                (android.widget.TextView) root.findViewById(R.id.messageText),
                (android.widget.Button) root.findViewById(R.id.confirmButton),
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
