/*
 * Finds the summary ComposeView by id in the inflated root and hands it to the base class. There
 * are no variables or observed fields, so each rebind request ends in an executeBindings that does
 * nothing.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.R;

/**
 * Binds fragment_cart_summary: its Compose view by id; no variables.
 */
public class FragmentCartSummaryBindingImpl extends FragmentCartSummaryBinding {

    public FragmentCartSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // If the root has no view with this id, findViewById returns null and summaryView is left
        // null; casting null does not throw.
        super(bindingComponent, root, 0, (ComposeView) root.findViewById(R.id.summaryView));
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
