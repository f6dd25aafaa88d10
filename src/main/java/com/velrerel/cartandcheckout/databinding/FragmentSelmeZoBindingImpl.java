/*
 * Finds the five address-confirmation views by id under the root and keeps the view model given to
 * setViewModel. No bound expression reads the model, so executeBindings does nothing and
 * hasPendingBindings always returns false.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.R;
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModel;

/**
 * Binds fragment_address_confirmation: its views by id and the viewModel variable.
 */
public class FragmentSelmeZoBindingImpl extends FragmentSelmeZoBinding {

    public FragmentSelmeZoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each view is looked up by id under the root, and a missing id leaves that field null
        // rather than failing here.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.backButton),
                (android.widget.EditText) root.findViewById(R.id.buildingNumberInput),
                (android.widget.EditText) root.findViewById(R.id.mainStreetInput),
                (android.widget.EditText) root.findViewById(R.id.sideStreetInput),
                (android.widget.Button) root.findViewById(R.id.confirmButton));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable SelmeZoViewModel viewModel) {
        // Only stores the model and requests no rebind. setVariable returns false for every id, so
        // this method is the one way to set the model.
        this.mViewModel = viewModel;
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
