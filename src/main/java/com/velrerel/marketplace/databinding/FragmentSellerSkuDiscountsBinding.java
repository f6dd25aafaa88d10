/*
 * Base binding of a seller's discounts screen, holding four views as public final fields that the
 * Impl subclass looks up by id and passes to the constructor in a fixed order.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_seller_sku_discounts: a seller's discounts: add button, title, subtitle and the list.
 */
public abstract class FragmentSellerSkuDiscountsBinding extends ViewDataBinding {
    public final android.widget.ImageView addImage;

    public final android.widget.TextView titleText;

    public final android.widget.TextView subtitleText;

    public final androidx.recyclerview.widget.RecyclerView discountList;

    /**
     * The parameter order must match the Impl's super call: add image, title, subtitle, then the
     * discount list.
     */
    protected FragmentSellerSkuDiscountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView addImage,
            android.widget.TextView titleText,
            android.widget.TextView subtitleText,
            androidx.recyclerview.widget.RecyclerView discountList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addImage = addImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.discountList = discountList;
    }
}
