/*
 * Keeps the offers banner placeholder's shimmer view in a final field, found by id in the Impl and
 * passed in once through the constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_offer_banner_shimmer.xml: the offers banner placeholder, a shimmer.
 */
public abstract class ItemOfferBannerShimmerBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmer;

  protected ItemOfferBannerShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.shimmer.ShimmerFrameLayout shimmer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmer = shimmer;
  }
}
