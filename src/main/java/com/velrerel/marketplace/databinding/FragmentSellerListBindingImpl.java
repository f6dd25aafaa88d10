/*
 * Creates the sellers list binding from its inflated root by looking up the Compose view; with no
 * variables or observed fields, its binding cycle has nothing to do.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.marketplace.R;

/**
 * Binds fragment_seller_list: its views by id; no variables.
 */
public class FragmentSellerListBindingImpl extends FragmentSellerListBinding {

    public FragmentSellerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (androidx.compose.ui.platform.ComposeView) root.findViewById(R.id.composeView));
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
