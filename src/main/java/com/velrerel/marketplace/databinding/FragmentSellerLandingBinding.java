/*
 * Base type for the seller store page's binding: it keeps the one Compose view that its Impl
 * subclass looks up and passes in.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_seller_landing: a seller's store page: one Compose view.
 */
public abstract class FragmentSellerLandingBinding extends ViewDataBinding {
    /**
     * Set once in the constructor, and null if the layout has no view with that id.
     */
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentSellerLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
