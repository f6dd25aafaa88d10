/*
 * Exposes the four views of a flash offer card in final fields that an adapter fills: the offer
 * image, the description and discount texts, and the count-down view, as the Impl found them.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_flash_offer.xml: a flash offer card with its count-down.
 */
public abstract class ItemHomeFlashOfferBinding extends ViewDataBinding {
  @NonNull
  public final com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.HomeCustomOfferImage flashOfferImg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView offerDescTv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView normalDiscountTv;

  /**
   * A custom view type. The Impl casts slot 4 to it, so the layout must declare this class at that
   * id or construction fails with ClassCastException.
   */
  @NonNull
  public final com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.OfferCountDownView offerCountdown;

  protected ItemHomeFlashOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.HomeCustomOfferImage flashOfferImg,
      androidx.appcompat.widget.AppCompatTextView offerDescTv,
      androidx.appcompat.widget.AppCompatTextView normalDiscountTv,
      com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.OfferCountDownView offerCountdown) {
    // The super call must come first; each field is then set once and stays final.
    super(_bindingComponent, _root, _localFieldCount);
    this.flashOfferImg = flashOfferImg;
    this.offerDescTv = offerDescTv;
    this.normalDiscountTv = normalDiscountTv;
    this.offerCountdown = offerCountdown;
  }
}
