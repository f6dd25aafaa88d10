/*
 * Holds typed references to a promo-code screen's views and a slot for a checkout view model. The
 * views are a title, a message and an action text, two icons, a text input, a divider and a
 * container layout. The subclass fills each view field once in its constructor and implements the
 * model setter.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel;

public abstract class FragmentPromoCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText promoCodeInput;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout container;

  /**
   * Null until the subclass's setter stores a model.
   */
  protected CheckoutViewModel checkoutViewModel;

  /**
   * The order of these eight view parameters, not their ids, decides which array slot the subclass
   * passes to each.
   */
  protected FragmentPromoCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatImageView leftIcon, AppCompatImageView rightIcon,
      AppCompatTextView messageText, AppCompatEditText promoCodeInput, View divider,
      AppCompatTextView actionText, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.messageText = messageText;
    this.promoCodeInput = promoCodeInput;
    this.divider = divider;
    this.actionText = actionText;
    this.container = container;
  }

  public abstract void setCheckoutViewModel(@Nullable CheckoutViewModel checkoutViewModel);
}
