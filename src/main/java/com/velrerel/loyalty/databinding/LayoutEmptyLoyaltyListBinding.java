/*
 * Gives callers typed, final handles to the empty-list layout's one image view and two text views,
 * so they need no view lookups; a subclass constructor finds the views and passes them in.
 */
package com.velrerel.loyalty.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutEmptyLoyaltyListBinding extends ViewDataBinding {
  public final AppCompatImageView emptyIcon;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Protected, so only a subclass that has already located the views in the inflated root can
   * build it; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected LayoutEmptyLoyaltyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView emptyIcon, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIcon = emptyIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
