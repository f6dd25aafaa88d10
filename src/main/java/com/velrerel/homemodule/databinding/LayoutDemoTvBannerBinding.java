/*
 * Declares the view references for a banner layout, an image and the ShimmerFrameLayout around it,
 * both set once by the subclass constructor; no data variables are declared.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class LayoutDemoTvBannerBinding extends ViewDataBinding {
  public final AppCompatImageView bannerImage;

  public final ShimmerFrameLayout shimmerContainer;

  protected LayoutDemoTvBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bannerImage, ShimmerFrameLayout shimmerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.shimmerContainer = shimmerContainer;
  }
}
