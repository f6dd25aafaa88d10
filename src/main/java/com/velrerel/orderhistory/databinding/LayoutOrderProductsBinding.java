/*
 * Keeps the products section's title, list and secondary button, found once by id under the root;
 * two getters return the title and button under other names.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_order_products.
 */
public abstract class LayoutOrderProductsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productsList;
    @NonNull
    public final android.widget.Button secondaryButton;
    /** The names a seller's shipment screen reads "see all" and the count by. */
    public android.widget.Button getBtnSeeAll() {
        // Same instance as secondaryButton, not a copy.
        return secondaryButton;
    }

    /**
     * Returns titleView itself, so text set through either name lands in the same view.
     */
    public android.widget.TextView getItemsCount() {
        return titleView;
    }

    /**
     * Only place the three final fields are assigned.
     */
    protected LayoutOrderProductsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = _root.findViewById(com.velrerel.orderhistory.R.id.titleView);
        this.productsList = _root.findViewById(com.velrerel.orderhistory.R.id.productsList);
        this.secondaryButton = _root.findViewById(com.velrerel.orderhistory.R.id.secondaryButton);
    }
}
