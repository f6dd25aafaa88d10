/*
 * Declares the single Compose view of fragment_search_seller, assigned once by a subclass
 * constructor.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_search_seller: the sellers search: one Compose view.
 */
public abstract class FragmentSearchSellerBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentSearchSellerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field is final, so the reference never changes after construction.
        this.composeView = composeView;
    }
}
