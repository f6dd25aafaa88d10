/*
 * Binds the replacement product item: the constructor finds its image and five text views by id,
 * passes them up in the base constructor's order and stores this binding on the root view. The
 * layout has no variables or observed fields, so executeBindings is empty and a rebind leaves the
 * views as callers set them.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.basemodule.R;

/**
 * Binds layout_product_replacement_item: its views by id; no variables.
 */
public class LayoutGarreTroItemBindingImpl extends LayoutGarreTroItemBinding {

    public LayoutGarreTroItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.imageImv),
                (android.widget.TextView) root.findViewById(R.id.nameTv),
                (android.widget.TextView) root.findViewById(R.id.unitTv),
                (android.widget.TextView) root.findViewById(R.id.priceTv),
                (android.widget.TextView) root.findViewById(R.id.oldPriceTv),
                (android.widget.TextView) root.findViewById(R.id.currencyTv));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: nothing is ever marked dirty here.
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
