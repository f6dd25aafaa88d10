/*
 * Creates the area vote page's binding from an inflated root by finding the title and button by
 * id. It has no variables or observed fields, so setVariable and onFieldChange return false and
 * executeBindings does nothing.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.helpmodule.R;

/**
 * Binds fragment_area_vote_success: its views by id; no variables.
 */
public class FragmentAreaVoteSuccessBindingImpl extends FragmentAreaVoteSuccessBinding {

    public FragmentAreaVoteSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The casts assume the ids point to a TextView and a Button; a view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0,
                (android.widget.TextView) root.findViewById(R.id.titleText),
                (android.widget.Button) root.findViewById(R.id.actionButton));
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
