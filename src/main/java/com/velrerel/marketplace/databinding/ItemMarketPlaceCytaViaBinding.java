/*
 * Base binding of a list item showing one seller and its products: it holds the card wrapper,
 * logo, name and products list, which the Impl subclass finds by id and passes in.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_market_place_sku_discount: one seller's discounted products: the seller's card, logo and name and its products list.
 */
public abstract class ItemMarketPlaceCytaViaBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so the layout may use any view class for this id.
     */
    public final android.view.View sellerCardHoverWrapper;

    public final android.widget.ImageView sellerLogo;

    public final android.widget.TextView sellerName;

    /**
     * Its adapter and layout manager are not set here.
     */
    public final androidx.recyclerview.widget.RecyclerView productsRecyclerView;

    protected ItemMarketPlaceCytaViaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View sellerCardHoverWrapper,
            android.widget.ImageView sellerLogo,
            android.widget.TextView sellerName,
            androidx.recyclerview.widget.RecyclerView productsRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sellerCardHoverWrapper = sellerCardHoverWrapper;
        this.sellerLogo = sellerLogo;
        this.sellerName = sellerName;
        this.productsRecyclerView = productsRecyclerView;
    }
}
