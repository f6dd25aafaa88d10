/*
 * Holds typed references to a shimmer container and a title text used as a loading placeholder for
 * recommended SKUs; both are assigned once in the constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeRecommendedSkusShimmerBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * The shimmer container comes first and is the root of the layout; the subclass takes it from
     * slot 0.
     */
    protected LayoutHomeRecommendedSkusShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , androidx.appcompat.widget.AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
    }
}
