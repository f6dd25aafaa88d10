/*
 * Holds the views of one bundle row for code that fills it in: an image widget, text views for
 * name, prices and stock, an add button and a nested binding for the add-to-cart controls. A
 * concrete binding resolves each view and passes them to the constructor, which keeps them in
 * final fields. No data is bound in this class.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_new_bundle_item: a bundle row with its product images, name, prices and add-to-cart controls.
 */
public abstract class LayoutNewBundleItemBinding extends ViewDataBinding {
    /**
     * Typed as the module's BundleImagesWidget, so its own methods are reachable without a cast.
     */
    public final com.velrerel.homemodule.platform.view.bundle.newbundles.custom.BundleImagesWidget bundleProductsView;
    /**
     * A whole child binding rather than a view, so the add-to-cart controls are reached through
     * this object's own fields, and that binding holds its own views.
     */
    public final LayoutAddBundleToCartBinding addToCartLayout;
    public final androidx.appcompat.widget.AppCompatTextView bundleInsteadOfTxt;
    public final androidx.appcompat.widget.AppCompatTextView bundleDiscountValueTxt;
    public final androidx.appcompat.widget.AppCompatTextView outOfStockTv;
    public final androidx.appcompat.widget.AppCompatTextView bundleNameTxt;
    public final androidx.appcompat.widget.AppCompatTextView bundleOldPriceTextView;
    public final androidx.appcompat.widget.AppCompatTextView bundlePriceTxt;
    /**
     * The only button field; the price, name and label fields are all text views.
     */
    public final androidx.appcompat.widget.AppCompatButton firstAddButton;
    public final androidx.appcompat.widget.AppCompatTextView bundlePriceCurrency;
    /**
     * Kept separate from _root, so it need not be the same view as the binding's root.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout bundleItemLayout;

    protected LayoutNewBundleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.velrerel.homemodule.platform.view.bundle.newbundles.custom.BundleImagesWidget bundleProductsView,
            LayoutAddBundleToCartBinding addToCartLayout,
            androidx.appcompat.widget.AppCompatTextView bundleInsteadOfTxt,
            androidx.appcompat.widget.AppCompatTextView bundleDiscountValueTxt,
            androidx.appcompat.widget.AppCompatTextView outOfStockTv,
            androidx.appcompat.widget.AppCompatTextView bundleNameTxt,
            androidx.appcompat.widget.AppCompatTextView bundleOldPriceTextView,
            androidx.appcompat.widget.AppCompatTextView bundlePriceTxt,
            androidx.appcompat.widget.AppCompatButton firstAddButton,
            androidx.appcompat.widget.AppCompatTextView bundlePriceCurrency,
            androidx.constraintlayout.widget.ConstraintLayout bundleItemLayout) {
        // Seven parameters share the AppCompatTextView type, so argument order alone keeps name,
        // prices, currency, discount and stock labels in their matching fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.bundleProductsView = bundleProductsView;
        this.addToCartLayout = addToCartLayout;
        this.bundleInsteadOfTxt = bundleInsteadOfTxt;
        this.bundleDiscountValueTxt = bundleDiscountValueTxt;
        this.outOfStockTv = outOfStockTv;
        this.bundleNameTxt = bundleNameTxt;
        this.bundleOldPriceTextView = bundleOldPriceTextView;
        this.bundlePriceTxt = bundlePriceTxt;
        this.firstAddButton = firstAddButton;
        this.bundlePriceCurrency = bundlePriceCurrency;
        this.bundleItemLayout = bundleItemLayout;
    }
}
