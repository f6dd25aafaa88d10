/*
 * Holds the seven views of one product row in a bundle: image, current and old price, name,
 * quantity, and a packing unit's name and description. The subclass passes them in after scanning
 * the inflated tree. Callers fill them through these final fields, since the binding itself sets
 * no content.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_bundle_product_item: one product inside a bundle on the new bundle details.
 */
public abstract class LayoutBundleProductItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView bundleProductImage;
    /**
     * Current and old price are separate text views, so each can be set or hidden on its own.
     */
    public final androidx.appcompat.widget.AppCompatTextView bundleProductPrice;
    public final androidx.appcompat.widget.AppCompatTextView bundleProductOldPrice;
    public final androidx.appcompat.widget.AppCompatTextView bundleProductName;
    public final androidx.appcompat.widget.AppCompatTextView bundleProductQuantity;
    /**
     * The packing unit has its own name and description views, apart from the product name and
     * quantity.
     */
    public final androidx.appcompat.widget.AppCompatTextView packingUnitName;
    public final androidx.appcompat.widget.AppCompatTextView packingUnitDescription;

    /**
     * Parameter order is the field order and matches bindings[1] to bindings[7] in the subclass,
     * so adding a view means updating both.
     */
    protected LayoutBundleProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView bundleProductImage,
            androidx.appcompat.widget.AppCompatTextView bundleProductPrice,
            androidx.appcompat.widget.AppCompatTextView bundleProductOldPrice,
            androidx.appcompat.widget.AppCompatTextView bundleProductName,
            androidx.appcompat.widget.AppCompatTextView bundleProductQuantity,
            androidx.appcompat.widget.AppCompatTextView packingUnitName,
            androidx.appcompat.widget.AppCompatTextView packingUnitDescription) {
        // The base keeps the root, the binding component and the count of observed fields, which
        // the subclass passes as 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bundleProductImage = bundleProductImage;
        this.bundleProductPrice = bundleProductPrice;
        this.bundleProductOldPrice = bundleProductOldPrice;
        this.bundleProductName = bundleProductName;
        this.bundleProductQuantity = bundleProductQuantity;
        this.packingUnitName = packingUnitName;
        this.packingUnitDescription = packingUnitDescription;
    }
}
