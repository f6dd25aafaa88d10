/*
 * Builds the binding for the loading dialog's layout, which reads no views. The constructor only
 * registers the binding on the root, and the hooks are empty.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds dialog_velrerel_talabat_loading: its views by id; no variables.
 */
public class DialogVelrerelTalabatLoadingBindingImpl extends DialogVelrerelTalabatLoadingBinding {

    public DialogVelrerelTalabatLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No views are passed, and the field count 0 means nothing is observed.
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
        // Every variable id is rejected, since the layout declares none.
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
