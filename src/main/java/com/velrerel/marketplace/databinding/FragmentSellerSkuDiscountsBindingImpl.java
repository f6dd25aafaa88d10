/*
 * Builds the discounts screen binding from its inflated root by finding the add image, both texts
 * and the discount list by id; there are no variables or observed fields, so binding does nothing.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.marketplace.R;

/**
 * Binds fragment_seller_sku_discounts: its views by id; no variables.
 */
public class FragmentSellerSkuDiscountsBindingImpl extends FragmentSellerSkuDiscountsBinding {

    public FragmentSellerSkuDiscountsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each lookup is cast to its field type: a missing id yields a null field, while a view of
        // another type throws ClassCastException here.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.addImage),
                (android.widget.TextView) root.findViewById(R.id.titleText),
                (android.widget.TextView) root.findViewById(R.id.subtitleText),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.discountList));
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
