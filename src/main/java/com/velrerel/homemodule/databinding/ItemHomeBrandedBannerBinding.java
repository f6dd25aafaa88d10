/*
 * Keeps final references to a nested placeholder binding, a linear content view and two
 * card-and-image pairs, all handed in by a subclass through the protected constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_branded_banner.xml: the two split (branded) banners and their placeholder.
 */
public abstract class ItemHomeBrandedBannerBinding extends ViewDataBinding {
  /**
   * A binding object rather than a view, so the placeholder's views are read through its own
   * fields.
   */
  @NonNull
  public final ItemHomeBrandedBannerShimmerBinding shimmerBinding;

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final androidx.cardview.widget.CardView cardFirstBanner;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView firstBanner;

  @NonNull
  public final androidx.cardview.widget.CardView cardSecondBanner;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView secondBanner;

  /**
   * cardFirstBanner and cardSecondBanner share a type, as do firstBanner and secondBanner.
   * Swapping either pair in a subclass call compiles and binds each field to the other's view.
   */
  protected ItemHomeBrandedBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemHomeBrandedBannerShimmerBinding shimmerBinding,
      android.widget.LinearLayout content,
      androidx.cardview.widget.CardView cardFirstBanner,
      androidx.appcompat.widget.AppCompatImageView firstBanner,
      androidx.cardview.widget.CardView cardSecondBanner,
      androidx.appcompat.widget.AppCompatImageView secondBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerBinding = shimmerBinding;
    this.content = content;
    this.cardFirstBanner = cardFirstBanner;
    this.firstBanner = firstBanner;
    this.cardSecondBanner = cardSecondBanner;
    this.secondBanner = secondBanner;
  }
}
