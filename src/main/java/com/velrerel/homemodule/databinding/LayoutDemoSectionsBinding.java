/*
 * Holds the shimmer view of the sections placeholder, which the concrete binding finds by id and
 * passes to the constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_demo_sections: the shimmer shown while the home sections load.
 */
public abstract class LayoutDemoSectionsBinding extends ViewDataBinding {
    /**
     * Set once in the constructor; it stays null if no view with that id was found.
     */
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;

    protected LayoutDemoSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.facebook.shimmer.ShimmerFrameLayout shimmerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerLayout = shimmerLayout;
    }
}
