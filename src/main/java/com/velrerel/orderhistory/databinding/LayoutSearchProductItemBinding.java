/*
 * Holds the views of one product row: image, title, current, old and child prices with a unit
 * label, a price countdown, packing unit texts, action buttons and a tags list. Plain views are
 * found by id under the root. Two fields are nested bindings made by DataBindingUtil.bind over
 * sub-views, so the add-to-cart controls and the tagsView each come with their own binding object.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_search_product_item.
 */
public abstract class LayoutSearchProductItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivProduct;
    @NonNull
    public final android.widget.TextView firstAddButton;
    @NonNull
    public final android.widget.TextView tvProductTitle;
    @NonNull
    public final android.widget.TextView productPriceUnitLabel;
    @NonNull
    public final android.widget.TextView activationTv;
    @NonNull
    public final android.widget.TextView productPriceTextView;
    @NonNull
    public final android.widget.TextView productOldPriceTextView;
    /**
     * A custom countdown view type from the base module, not a stock widget.
     */
    @NonNull
    public final com.velrerel.basemodule.base.platform.view.custom.UpcomingPriceCountDownView priceCountdownView;
    @NonNull
    public final android.widget.TextView tvChildPrice;
    @NonNull
    public final android.view.View packingUnitLayout;
    @NonNull
    public final android.widget.TextView packingUnitNameTv;
    @NonNull
    public final android.widget.TextView tvChildUnitQuantity;
    @NonNull
    public final android.widget.TextView notifyMeButton;
    /**
     * Declared as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View showAlternativesButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagsRecyclerView;
    /**
     * Nested binding over the addToCartLayout sub-view; its own views are reached through this
     * object.
     */
    @NonNull
    public final LayoutAddToEditOrderBinding addToCartLayout;
    /**
     * Nested binding of a base-module type, bound over the view with id tagsView.
     */
    @NonNull
    public final com.velrerel.basemodule.databinding.LayoutLoyaltyPointsBinding tagsView;

    /**
     * Lookups run in field order; the two bind calls come last and inflate nothing, only wrapping
     * views already under the root.
     */
    protected LayoutSearchProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProduct = _root.findViewById(com.velrerel.orderhistory.R.id.ivProduct);
        this.firstAddButton = _root.findViewById(com.velrerel.orderhistory.R.id.firstAddButton);
        this.tvProductTitle = _root.findViewById(com.velrerel.orderhistory.R.id.tvProductTitle);
        this.productPriceUnitLabel = _root.findViewById(com.velrerel.orderhistory.R.id.productPriceUnitLabel);
        this.activationTv = _root.findViewById(com.velrerel.orderhistory.R.id.activationTv);
        this.productPriceTextView = _root.findViewById(com.velrerel.orderhistory.R.id.productPriceTextView);
        this.productOldPriceTextView = _root.findViewById(com.velrerel.orderhistory.R.id.productOldPriceTextView);
        this.priceCountdownView = _root.findViewById(com.velrerel.orderhistory.R.id.priceCountdownView);
        this.tvChildPrice = _root.findViewById(com.velrerel.orderhistory.R.id.tvChildPrice);
        this.packingUnitLayout = _root.findViewById(com.velrerel.orderhistory.R.id.packingUnitLayout);
        this.packingUnitNameTv = _root.findViewById(com.velrerel.orderhistory.R.id.packingUnitNameTv);
        this.tvChildUnitQuantity = _root.findViewById(com.velrerel.orderhistory.R.id.tvChildUnitQuantity);
        this.notifyMeButton = _root.findViewById(com.velrerel.orderhistory.R.id.notifyMeButton);
        this.showAlternativesButton = _root.findViewById(com.velrerel.orderhistory.R.id.showAlternativesButton);
        this.tagsRecyclerView = _root.findViewById(com.velrerel.orderhistory.R.id.tagsRecyclerView);
        // DataBindingUtil.bind returns the binding already attached to that view or creates one
        // from it; the cast assumes the sub-view's layout maps to this binding type.
        this.addToCartLayout = (LayoutAddToEditOrderBinding) androidx.databinding.DataBindingUtil.bind(_root.findViewById(com.velrerel.orderhistory.R.id.addToCartLayout));
        this.tagsView = (com.velrerel.basemodule.databinding.LayoutLoyaltyPointsBinding) androidx.databinding.DataBindingUtil.bind(_root.findViewById(com.velrerel.orderhistory.R.id.tagsView));
    }
}
