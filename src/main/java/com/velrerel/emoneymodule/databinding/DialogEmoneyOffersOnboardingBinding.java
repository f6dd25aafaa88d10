/*
 * Abstract binding base for a layout with a MaterialButton, two ImageViews and two TextViews, each
 * exposed as a final public field. A subclass locates the views and passes them to the protected
 * constructor in the order actionButton, heroImage, closeIcon, titleText, subtitleText; the
 * constructor stores them after the base ViewDataBinding setup.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogEmoneyOffersOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected DialogEmoneyOffersOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton actionButton, ImageView heroImage, ImageView closeIcon,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.heroImage = heroImage;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
