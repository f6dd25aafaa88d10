/*
 * Declares the product details page's two Compose views, content and error, both final and
 * assigned by the subclass constructor.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_market_place_product_details: the product details: content and error Compose views.
 */
public abstract class FragmentMarketPlaceProductDetailsBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    public final androidx.compose.ui.platform.ComposeView errorComposeView;

    /**
     * Both parameters have the same type, so passing them in swapped order would compile and put
     * the error view into composeView.
     */
    protected FragmentMarketPlaceProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView,
            androidx.compose.ui.platform.ComposeView errorComposeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.errorComposeView = errorComposeView;
    }
}
