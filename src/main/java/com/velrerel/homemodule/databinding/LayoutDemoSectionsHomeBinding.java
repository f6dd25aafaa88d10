/*
 * Exposes the section title and shimmer of the home sections layout; a concrete binding passes
 * both views to the constructor, which keeps them for callers.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_demo_sections_home: the shimmer placeholder of the home sections and its name.
 */
public abstract class LayoutDemoSectionsHomeBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView sectionName;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;

    protected LayoutDemoSectionsHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView sectionName,
            com.facebook.shimmer.ShimmerFrameLayout shimmerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and assigned only here, so the references never change for the
        // binding's lifetime.
        this.sectionName = sectionName;
        this.shimmerLayout = shimmerLayout;
    }
}
