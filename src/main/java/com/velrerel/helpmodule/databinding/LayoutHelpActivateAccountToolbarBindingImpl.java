/*
 * Binds the activation toolbar: the constructor finds closeButton and tags the root; there are no
 * variables, so rebinds do nothing and the hooks refuse.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.helpmodule.R;

/**
 * Binds layout_help_activate_account_toolbar: its views by id; no variables.
 */
public class LayoutHelpActivateAccountToolbarBindingImpl extends LayoutHelpActivateAccountToolbarBinding {

    public LayoutHelpActivateAccountToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Casts to ImageView, so a different view type under R.id.closeButton throws here.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.closeButton));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Requests a pass that runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, because this layout takes no variables.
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
