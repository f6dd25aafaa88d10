/*
 * Typed holder for the three views of one bundle component row, filled once by the subclass
 * constructor and read by callers through its final fields.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_bundle_item: one component of a bundle on the old bundle details: headline, price and its SKUs.
 */
public abstract class LayoutBundleItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView headlineText;
    public final androidx.appcompat.widget.AppCompatTextView priceText;
    /**
     * No adapter or layout manager is set here; whoever fills the row must supply both before any
     * SKU rows appear.
     */
    public final androidx.recyclerview.widget.RecyclerView skusList;

    /**
     * View parameters follow the order of bindings[1] to bindings[3] in the subclass.
     */
    protected LayoutBundleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView headlineText,
            androidx.appcompat.widget.AppCompatTextView priceText,
            androidx.recyclerview.widget.RecyclerView skusList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headlineText = headlineText;
        this.priceText = priceText;
        this.skusList = skusList;
    }
}
