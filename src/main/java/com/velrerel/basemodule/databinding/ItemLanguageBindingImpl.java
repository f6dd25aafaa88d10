/*
 * Wraps an inflated language row: the constructor looks up the background, name and tick views by
 * id, passes them to the base class and stores this binding on the root view. With no variables or
 * observed fields, a rebind runs an empty executeBindings.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.basemodule.R;

/**
 * Binds item_language: its views by id; no variables.
 */
public class ItemLanguageBindingImpl extends ItemLanguageBinding {

    public ItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.backgroundButton),
                (android.widget.TextView) root.findViewById(R.id.nameText),
                (android.widget.ImageView) root.findViewById(R.id.checkImg));
        // Clears the root's tag before setRootTag stores this binding in it.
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
