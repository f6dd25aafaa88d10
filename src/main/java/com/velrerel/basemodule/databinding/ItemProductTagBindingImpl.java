/*
 * Builds the tag chip binding from an inflated root: finds the container, icon and text views by
 * id, hands them up and registers itself on the root. With no variables, rebinding does no work.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.basemodule.R;

/**
 * Binds item_product_tag: its views by id; no variables.
 */
public class ItemProductTagBindingImpl extends ItemProductTagBinding {

    public ItemProductTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each cast is checked only at runtime: a null from a missing id passes through, while a
        // view of another type throws ClassCastException.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) root.findViewById(R.id.llLayout),
                (android.widget.ImageView) root.findViewById(R.id.tagIconIv),
                (android.widget.TextView) root.findViewById(R.id.tagTv));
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
