/*
 * Holds the three views of the current discount offer layout, its title, container and icon,
 * assigned once from the subclass constructor in that parameter order. No data variables are
 * declared, so the fields are only read, never rebound.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeCurrentDiscountOfferBinding extends ViewDataBinding {
  public final AppCompatTextView offerTitle;

  public final ConstraintLayout offerContainer;

  public final AppCompatImageView offerIcon;

  protected LayoutHomeCurrentDiscountOfferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView offerTitle, ConstraintLayout offerContainer,
      AppCompatImageView offerIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offerTitle = offerTitle;
    this.offerContainer = offerContainer;
    this.offerIcon = offerIcon;
  }
}
