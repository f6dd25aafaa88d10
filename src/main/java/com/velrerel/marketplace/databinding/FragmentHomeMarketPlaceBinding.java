/*
 * Declares the single Compose view of fragment_home_market_place, set once by the subclass
 * constructor.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_home_market_place: the marketplace home: one Compose view.
 */
public abstract class FragmentHomeMarketPlaceBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    /**
     * The constructor is protected, so only a subclass that has already looked up the view can
     * create the binding.
     */
    protected FragmentHomeMarketPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
