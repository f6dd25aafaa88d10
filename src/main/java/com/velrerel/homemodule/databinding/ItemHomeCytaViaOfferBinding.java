/*
 * Gives typed, non-null access to the views of an offer item so callers use fields instead of view
 * lookups. A concrete subclass finds the views and hands them to the protected constructor, which
 * stores each one in a final field after passing the binding component, root and observed-field
 * count up to ViewDataBinding.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.OfferCountDownView;

public abstract class ItemHomeCytaViaOfferBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView discountText;

  @NonNull
  public final AppCompatImageView discountIcon;

  @NonNull
  public final AppCompatTextView offerText;

  @NonNull
  public final OfferCountDownView countDownView;

  protected ItemHomeCytaViaOfferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView discountText, AppCompatImageView discountIcon,
      AppCompatTextView offerText, OfferCountDownView countDownView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountText = discountText;
    this.discountIcon = discountIcon;
    this.offerText = offerText;
    this.countDownView = countDownView;
  }
}
