/*
 * Creates the seller-products item binding from an inflated root by looking up its four views by
 * id; it has no variables, so nothing is bound after creation.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.marketplace.R;

/**
 * Binds item_market_place_sku_discount: its views by id; no variables.
 */
public class ItemMarketPlaceCytaViaBindingImpl extends ItemMarketPlaceCytaViaBinding {

    public ItemMarketPlaceCytaViaBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.sellerCardHoverWrapper),
                (android.widget.ImageView) root.findViewById(R.id.sellerLogo),
                (android.widget.TextView) root.findViewById(R.id.sellerName),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.productsRecyclerView));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Schedules executeBindings, which is empty, so a rebind changes no view.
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
