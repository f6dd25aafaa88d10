/*
 * Builds the privacy policy page's binding: the toolbar layout and ComposeView are found by id,
 * the root's marker tag is cleared and the binding is stored on the root. No variable is accepted.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.helpmodule.R;

/**
 * Binds fragment_privacy_policy: its views by id; no variables.
 */
public class FragmentPrivacyPolicyBindingImpl extends FragmentPrivacyPolicyBinding {

    public FragmentPrivacyPolicyBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.toolbarLayout),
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
