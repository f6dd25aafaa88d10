/*
 * Holds the info layout's views, an action button, left and right icons, a divider and three text
 * views, handed in once by the subclass constructor and kept as public final fields.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutEmoneyInfoBinding extends ViewDataBinding {
  public final AppCompatButton actionButton;

  public final AppCompatImageView iconLeft;

  public final AppCompatImageView iconRight;

  public final View divider;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView valueText;

  protected LayoutEmoneyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, AppCompatImageView iconLeft, AppCompatImageView iconRight,
      View divider, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView valueText) {
    // Fields are assigned in parameter order, so the subclass must pass each view in exactly this
    // position.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }
}
