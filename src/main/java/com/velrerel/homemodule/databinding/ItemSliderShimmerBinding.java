/*
 * Abstract binding that keeps the ShimmerFrameLayout the concrete subclass locates and passes to
 * the constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_slider_shimmer.xml: the banner placeholder, a shimmer.
 */
public abstract class ItemSliderShimmerBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;

  protected ItemSliderShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.shimmer.ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once; because the field is final, it keeps this instance for the binding's whole
    // life.
    this.shimmerLayout = shimmerLayout;
  }
}
