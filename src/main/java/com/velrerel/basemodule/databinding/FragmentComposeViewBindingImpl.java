/*
 * Finds the Compose view by id once, at construction, and ties itself to the root view; every
 * other hook does nothing, because the layout has no variables.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.basemodule.R;

/**
 * Binds fragment_compose_view: its views by id; no variables.
 */
public class FragmentComposeViewBindingImpl extends FragmentComposeViewBinding {

    public FragmentComposeViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0,
                (androidx.compose.ui.platform.ComposeView) root.findViewById(R.id.composeView));
        // The root's layout tag is cleared, then setRootTag links this binding to the root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // A rebind is requested, but executeBindings is empty, so nothing changes on screen.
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
