/*
 * Binds the product replacement sheet and drives the included replacement item through its own
 * binding. The constructor finds the sheet's views, binds the included layout's root and registers
 * that binding as contained. After that, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the included binding, since this layout has no variables of its
 * own.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.velrerel.basemodule.R;

/**
 * Binds layout_product_replacement_dialog: its views by id, its included layouts through their own bindings; no variables.
 */
public class LayoutGarreTroDialogBindingImpl extends LayoutGarreTroDialogBinding {

    public LayoutGarreTroDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.closeImv),
                (android.widget.ImageView) root.findViewById(R.id.productImageImv),
                (LayoutGarreTroItemBinding) DataBindingUtil.bind(root.findViewById(R.id.replacementProductLayout)),
                (android.widget.Button) root.findViewById(R.id.similarProductsBtn),
                (android.widget.Button) root.findViewById(R.id.addReplacementBtn));
        // Marks the included binding as contained by this one, so its rebind requests go through
        // this binding.
        setContainedBinding(replacementProductLayout);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        replacementProductLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work can only come from the included item; this sheet has none of its own.
        if (replacementProductLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        replacementProductLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(replacementProductLayout);
    }
}
