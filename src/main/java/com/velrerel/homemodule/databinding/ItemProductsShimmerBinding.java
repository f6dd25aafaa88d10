/*
 * Holds the shimmer placeholder of the products item, found by id while the binding is built. The
 * static inflate lets DataBindingUtil create the concrete subclass for this layout.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_products_shimmer.xml: the views that its adapter reads (section details).
 */
public abstract class ItemProductsShimmerBinding extends ViewDataBinding {
    public final com.facebook.shimmer.ShimmerFrameLayout productsShimmer;
    protected ItemProductsShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // This lookup runs after super, so the root is already set; if the layout has no view with
        // this id, the field stays null.
        this.productsShimmer = _root.findViewById(com.velrerel.homemodule.R.id.productsShimmer);
    }

    public static ItemProductsShimmerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.velrerel.homemodule.R.layout.item_products_shimmer, root, attachToRoot);
    }
}
