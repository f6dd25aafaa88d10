package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_similar_bundle_item.xml, whose views no code of the tree reads by name.
 */
public abstract class LayoutSimilarBundleItemBinding extends ViewDataBinding {
    protected LayoutSimilarBundleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
