/*
 * Declares the five views of a category's products page: the name and count texts, the product
 * list and two Compose views. All are final and set once by the subclass constructor.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_market_place_category_skus: a category's products: its name and count, the product list, the brands and error Compose views.
 */
public abstract class FragmentMarketPlaceCategorySkusBinding extends ViewDataBinding {
    public final android.widget.TextView categoryNameTextView;

    public final android.widget.TextView productsCountTextView;

    /**
     * A RecyclerView, so its rows come from whatever adapter the screen sets, not from this
     * binding.
     */
    public final androidx.recyclerview.widget.RecyclerView productsRecyclerView;

    public final androidx.compose.ui.platform.ComposeView brandsComposeView;

    public final androidx.compose.ui.platform.ComposeView errorComposeView;

    /**
     * Parameters follow the field order. A subclass that swaps two views of the same type, such as
     * the two texts or the two Compose views, still compiles but binds the wrong view.
     */
    protected FragmentMarketPlaceCategorySkusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView categoryNameTextView,
            android.widget.TextView productsCountTextView,
            androidx.recyclerview.widget.RecyclerView productsRecyclerView,
            androidx.compose.ui.platform.ComposeView brandsComposeView,
            androidx.compose.ui.platform.ComposeView errorComposeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryNameTextView = categoryNameTextView;
        this.productsCountTextView = productsCountTextView;
        this.productsRecyclerView = productsRecyclerView;
        this.brandsComposeView = brandsComposeView;
        this.errorComposeView = errorComposeView;
    }
}
