/*
 * Creates the order issue form's binding: the toolbar and order details are found by their layout
 * marker tags, and each is wrapped in its own binding implementation before the base constructor
 * runs.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.helpmodule.R;

/**
 * Binds fragment_send_order_issue: its views by id and the included toolbar and order; no
 * variables.
 */
public class FragmentSendOrderIssueBindingImpl extends FragmentSendOrderIssueBinding {

    public FragmentSendOrderIssueBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
            new LayoutCustomToolbarBindingImpl(bindingComponent, root.findViewWithTag("layout/layout_custom_toolbar_0")),
            new IssuedOrderLayoutBindingImpl(bindingComponent, root.findViewWithTag("layout/issued_order_layout_0")));
        // Registers both included bindings as contained by this one, so each knows this binding as
        // its container.
        setContainedBinding(header);
        setContainedBinding(orderDetails);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Schedules a run of the empty executeBindings; the included bindings are not invalidated
        // from here.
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
