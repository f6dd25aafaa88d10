package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_bundle_item.xml, whose views no code of the tree reads by name.
 */
public abstract class LayoutBundleItemBinding extends ViewDataBinding {
    protected LayoutBundleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
