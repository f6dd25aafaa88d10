/*
 * Holds the five views of the current orders card: the CardView itself, a title, an icon, an arrow
 * image and a count text. Each is set once by the subclass constructor, which must pass them in
 * the parameter order declared here; no variables are bound.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeCurrentOrdersBinding extends ViewDataBinding {
  public final CardView ordersCard;

  public final AppCompatTextView ordersTitle;

  public final AppCompatImageView ordersIcon;

  public final AppCompatImageView ordersArrow;

  public final AppCompatTextView ordersCount;

  protected LayoutHomeCurrentOrdersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView ordersCard, AppCompatTextView ordersTitle,
      AppCompatImageView ordersIcon, AppCompatImageView ordersArrow, AppCompatTextView ordersCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ordersCard = ordersCard;
    this.ordersTitle = ordersTitle;
    this.ordersIcon = ordersIcon;
    this.ordersArrow = ordersArrow;
    this.ordersCount = ordersCount;
  }
}
