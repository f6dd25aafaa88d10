package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_demo_categories.xml: its root is the shimmer shown while the part loads.
 */
public abstract class LayoutDemoCategoriesBinding extends ViewDataBinding {
    public final com.facebook.shimmer.ShimmerFrameLayout shimmer;

    protected LayoutDemoCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmer = (com.facebook.shimmer.ShimmerFrameLayout) _root;
    }
}
