/*
 * Gives typed, non-null access to a banner item: a child binding for an included shimmer layout
 * and a ViewPager2. The protected constructor stores both after passing the rest to
 * ViewDataBinding.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ItemHomeTvBannerBinding extends ViewDataBinding {
  @NonNull
  public final ItemSliderShimmerBinding shimmer;

  @NonNull
  public final ViewPager2 bannerPager;

  protected ItemHomeTvBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemSliderShimmerBinding shimmer, ViewPager2 bannerPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmer = shimmer;
    this.bannerPager = bannerPager;
  }
}
