/*
 * Holds the five views of a normal offer card in final fields, passed in by the Impl in the same
 * order it casts them: the discount card, the offer image and three text views. Adapter code fills
 * them directly, since the binding sets no values itself.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_normal_offer.xml: a normal offer card (image, description, discount and the offer kind).
 */
public abstract class ItemHomeNormalOfferBinding extends ViewDataBinding {
  /**
   * Cast from slot 1, the first argument after the field count; argument order here must match the
   * slot order in the Impl.
   */
  @NonNull
  public final androidx.cardview.widget.CardView discountContainerCv;

  @NonNull
  public final com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.HomeCustomOfferImage normalOfferImg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView offerDescTv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView normalDiscountTv;

  /**
   * A separate text view from normalDiscountTv; the Impl reads it from slot 5.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView normalOfferValue;

  protected ItemHomeNormalOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView discountContainerCv,
      com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.HomeCustomOfferImage normalOfferImg,
      androidx.appcompat.widget.AppCompatTextView offerDescTv,
      androidx.appcompat.widget.AppCompatTextView normalDiscountTv,
      androidx.appcompat.widget.AppCompatTextView normalOfferValue) {
    // The parent is built first; each field is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.discountContainerCv = discountContainerCv;
    this.normalOfferImg = normalOfferImg;
    this.offerDescTv = offerDescTv;
    this.normalDiscountTv = normalDiscountTv;
    this.normalOfferValue = normalOfferValue;
  }
}
