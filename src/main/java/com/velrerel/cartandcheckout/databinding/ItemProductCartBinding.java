/*
 * Holds the fourteen views of one cart row as public final fields. These are the product image and
 * name, the price, oldPriceTv and currency, five tag labels, and a quantity stepper built from
 * subImv, quantityTv, addImv and removeImv. The class is abstract: a subclass locates every view
 * and passes them to the protected constructor, which assigns each field once. ViewDataBinding
 * keeps the row's root view and schedules rebinds for the subclass.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_product_cart: a product in the cart with its price, tags and quantity stepper.
 */
public abstract class ItemProductCartBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageImv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView productNameTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView oldPriceTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView currencyTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView upcomingPriceTagTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceChangeTag;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView excludedOfferTag;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView outOfStockTag;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView maxQuantityTag;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView subImv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView quantityTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView addImv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView removeImv;

    /**
     * Ten of the fourteen parameters are AppCompatTextView, so a reordered argument list still
     * compiles and silently swaps fields. The order must follow the subclass's casts. In that
     * order the stepper images sit at bindings[11], bindings[13] and bindings[14], around
     * quantityTv at bindings[12].
     */
    protected ItemProductCartBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageImv, androidx.appcompat.widget.AppCompatTextView productNameTv, androidx.appcompat.widget.AppCompatTextView priceTv, androidx.appcompat.widget.AppCompatTextView oldPriceTv, androidx.appcompat.widget.AppCompatTextView currencyTv, androidx.appcompat.widget.AppCompatTextView upcomingPriceTagTv, androidx.appcompat.widget.AppCompatTextView priceChangeTag, androidx.appcompat.widget.AppCompatTextView excludedOfferTag, androidx.appcompat.widget.AppCompatTextView outOfStockTag, androidx.appcompat.widget.AppCompatTextView maxQuantityTag, androidx.appcompat.widget.AppCompatImageView subImv, androidx.appcompat.widget.AppCompatTextView quantityTv, androidx.appcompat.widget.AppCompatImageView addImv, androidx.appcompat.widget.AppCompatImageView removeImv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageImv = imageImv;
        this.productNameTv = productNameTv;
        this.priceTv = priceTv;
        this.oldPriceTv = oldPriceTv;
        this.currencyTv = currencyTv;
        this.upcomingPriceTagTv = upcomingPriceTagTv;
        this.priceChangeTag = priceChangeTag;
        this.excludedOfferTag = excludedOfferTag;
        this.outOfStockTag = outOfStockTag;
        this.maxQuantityTag = maxQuantityTag;
        this.subImv = subImv;
        this.quantityTv = quantityTv;
        this.addImv = addImv;
        this.removeImv = removeImv;
    }
}
