/*
 * Holds the single shimmer view of the split banners placeholder in a final field, so callers
 * reach it without a lookup; the Impl subclass finds it and passes it up.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_branded_banner_shimmer.xml: the split banners placeholder.
 */
public abstract class ItemHomeBrandedBannerShimmerBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmer;

  /**
   * The shimmer is stored once here and never replaced.
   */
  protected ItemHomeBrandedBannerShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.shimmer.ShimmerFrameLayout shimmer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmer = shimmer;
  }
}
