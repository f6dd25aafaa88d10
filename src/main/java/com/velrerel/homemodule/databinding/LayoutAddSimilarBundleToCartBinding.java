package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_add_similar_bundle_to_cart.xml, whose views no code of the tree reads by name.
 */
public abstract class LayoutAddSimilarBundleToCartBinding extends ViewDataBinding {
    protected LayoutAddSimilarBundleToCartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
