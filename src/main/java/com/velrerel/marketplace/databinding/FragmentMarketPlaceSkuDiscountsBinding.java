/*
 * Declares the discounts page's back button, title and offers list, each final and assigned once
 * by the subclass constructor.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_market_place_sku_discounts: the marketplace-wide discounts: back button, title and the sellers' offers list.
 */
public abstract class FragmentMarketPlaceSkuDiscountsBinding extends ViewDataBinding {
    public final android.widget.ImageView backBtn;

    public final android.widget.TextView titleTv;

    /**
     * Only the list view is held here; its rows come from an adapter the screen sets, not from
     * this binding.
     */
    public final androidx.recyclerview.widget.RecyclerView offersRv;

    protected FragmentMarketPlaceSkuDiscountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView backBtn,
            android.widget.TextView titleTv,
            androidx.recyclerview.widget.RecyclerView offersRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.titleTv = titleTv;
        this.offersRv = offersRv;
    }
}
