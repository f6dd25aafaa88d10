/*
 * Declares the one Compose view of fragment_market_place_sections, fixed once by a subclass
 * constructor.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_market_place_sections: the marketplace sections: one Compose view.
 */
public abstract class FragmentMarketPlaceSectionsBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentMarketPlaceSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        // The subclass's field count goes straight to ViewDataBinding, and the implementation
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
