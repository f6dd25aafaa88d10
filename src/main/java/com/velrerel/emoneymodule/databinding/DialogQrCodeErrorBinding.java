/*
 * Abstract binding base exposing a retry MaterialButton, an error ImageView, and title and
 * description TextViews as final public fields. A subclass maps the views and passes them in that
 * order to the protected constructor, which stores them after the base setup; nothing is looked up
 * here.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogQrCodeErrorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  protected DialogQrCodeErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton retryButton, ImageView errorIcon, TextView titleText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.errorIcon = errorIcon;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }
}
