/*
 * Holds one similar-bundle card's views: image, name, current price with its unit label, old
 * price, an add button, an out-of-stock label, and the included add-to-cart controls as a child
 * binding. A subclass supplies every reference once, through the constructor, and the final fields
 * keep them as given.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_similar_bundle_item: a recommended bundle's card on the new bundle details.
 */
public abstract class LayoutSimilarBundleItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView bundleImage;
    public final androidx.appcompat.widget.AppCompatTextView bundleName;
    public final androidx.appcompat.widget.AppCompatTextView bundlePriceTextView;
    public final androidx.appcompat.widget.AppCompatTextView bundlePriceUnitLabel;
    public final androidx.appcompat.widget.AppCompatTextView bundleOldPriceTextView;
    public final androidx.appcompat.widget.AppCompatButton firstAddButton;
    public final androidx.appcompat.widget.AppCompatTextView outOfStockTv;
    /**
     * A child binding, not a view; the included layout's own widgets are reached through it.
     */
    public final com.velrerel.homemodule.databinding.LayoutAddSimilarBundleToCartBinding addToCartLayout;

    /**
     * Five parameters share AppCompatTextView, so the subclass's argument order alone decides
     * which text view lands in which field; swapping two would compile and wire the wrong view.
     */
    protected LayoutSimilarBundleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView bundleImage,
            androidx.appcompat.widget.AppCompatTextView bundleName,
            androidx.appcompat.widget.AppCompatTextView bundlePriceTextView,
            androidx.appcompat.widget.AppCompatTextView bundlePriceUnitLabel,
            androidx.appcompat.widget.AppCompatTextView bundleOldPriceTextView,
            androidx.appcompat.widget.AppCompatButton firstAddButton,
            androidx.appcompat.widget.AppCompatTextView outOfStockTv,
            com.velrerel.homemodule.databinding.LayoutAddSimilarBundleToCartBinding addToCartLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bundleImage = bundleImage;
        this.bundleName = bundleName;
        this.bundlePriceTextView = bundlePriceTextView;
        this.bundlePriceUnitLabel = bundlePriceUnitLabel;
        this.bundleOldPriceTextView = bundleOldPriceTextView;
        this.firstAddButton = firstAddButton;
        this.outOfStockTv = outOfStockTv;
        this.addToCartLayout = addToCartLayout;
    }
}
