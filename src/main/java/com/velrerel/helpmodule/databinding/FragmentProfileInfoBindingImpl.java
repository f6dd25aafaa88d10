/*
 * Builds the profile info page's binding by finding each view by id and passing them to the base
 * constructor in its parameter order. The toolbar gets its own InnerToolbarBindingImpl over the
 * view with id toolbar. No variable is accepted and executeBindings is empty.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.helpmodule.R;

/**
 * Binds fragment_profile_info: its views by id and the included inner_toolbar; no variables.
 */
public class FragmentProfileInfoBindingImpl extends FragmentProfileInfoBinding {

    public FragmentProfileInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Arguments are matched only by position, and the compiler does not check which id goes
        // where, so the order of lookups must follow the base constructor's parameters or views
        // land in the wrong fields.
        super(bindingComponent, root, 0, root.findViewById(R.id.rootLayout), root.findViewById(R.id.cancelButton),
            root.findViewById(R.id.saveButton), new InnerToolbarBindingImpl(bindingComponent, root.findViewById(R.id.toolbar)),
            root.findViewById(R.id.emailLayout), root.findViewById(R.id.emailInput), root.findViewById(R.id.phoneInput),
            root.findViewById(R.id.phoneLayout), root.findViewById(R.id.nameContainer), root.findViewById(R.id.nameLabel),
            root.findViewById(R.id.addressContainer), root.findViewById(R.id.addressLabel),
            root.findViewById(R.id.footerContainer), root.findViewById(R.id.footerLabel),
            root.findViewById(R.id.deleteButton), root.findViewById(R.id.confirmButton), root.findViewById(R.id.helpText));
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
