/*
 * Holds the image, title and quantity views of one SKU row, passed in by the subclass after the
 * tree scan and read by callers through the final fields.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_bundle_sku_item: one SKU of a bundle component: image, name and quantity.
 */
public abstract class LayoutBundleSkuItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView skuImage;
    public final androidx.appcompat.widget.AppCompatTextView skuTitle;
    /**
     * Quantity is a text view, so a caller formats the number as text before setting it.
     */
    public final androidx.appcompat.widget.AppCompatTextView skuQuantity;

    /**
     * Parameter order matches bindings[1] to bindings[3] in the subclass.
     */
    protected LayoutBundleSkuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView skuImage,
            androidx.appcompat.widget.AppCompatTextView skuTitle,
            androidx.appcompat.widget.AppCompatTextView skuQuantity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skuImage = skuImage;
        this.skuTitle = skuTitle;
        this.skuQuantity = skuQuantity;
    }
}
