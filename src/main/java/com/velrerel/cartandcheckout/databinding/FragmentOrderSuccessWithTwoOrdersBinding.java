/*
 * Holds typed references to the six views of an order-success screen that shows two orders: an
 * image and a text for each order, a status text and an action button. It declares no binding
 * variable, and the subclass supplies every view once through the constructor.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrderSuccessWithTwoOrdersBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView firstOrderImage;

  @NonNull
  public final AppCompatImageView secondOrderImage;

  @NonNull
  public final AppCompatTextView firstOrderText;

  @NonNull
  public final AppCompatTextView secondOrderText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * The argument order here decides which bindings-array slot the subclass must pass for each
   * view, so reordering the parameters needs the matching change in the subclass's casts.
   */
  protected FragmentOrderSuccessWithTwoOrdersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView firstOrderImage, AppCompatTextView firstOrderText,
      AppCompatTextView secondOrderText, AppCompatButton actionButton,
      AppCompatImageView secondOrderImage, AppCompatTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstOrderImage = firstOrderImage;
    this.firstOrderText = firstOrderText;
    this.secondOrderText = secondOrderText;
    this.actionButton = actionButton;
    this.secondOrderImage = secondOrderImage;
    this.statusText = statusText;
  }
}
