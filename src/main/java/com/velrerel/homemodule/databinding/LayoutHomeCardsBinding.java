/*
 * Holds references to the nine views of a three-card layout: for each card a ConstraintLayout
 * container, an icon and a title. The first card's icon is typed as a plain ImageView while the
 * other two are AppCompatImageView. All nine fields are set once from constructor arguments and
 * never reassigned.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeCardsBinding extends ViewDataBinding {
  public final ImageView cardIcon;

  public final AppCompatTextView cardTitle;

  public final ConstraintLayout cardFirstContainer;

  public final ConstraintLayout cardSecondContainer;

  public final AppCompatImageView cardSecondIcon;

  public final AppCompatTextView cardSecondTitle;

  public final ConstraintLayout cardThirdContainer;

  public final AppCompatImageView cardThirdIcon;

  public final AppCompatTextView cardThirdTitle;

  /**
   * For the first card the icon and title come before its container; every argument is copied
   * straight into the matching field.
   */
  protected LayoutHomeCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardIcon, AppCompatTextView cardTitle, ConstraintLayout cardFirstContainer,
      ConstraintLayout cardSecondContainer, AppCompatImageView cardSecondIcon,
      AppCompatTextView cardSecondTitle, ConstraintLayout cardThirdContainer,
      AppCompatImageView cardThirdIcon, AppCompatTextView cardThirdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
    this.cardFirstContainer = cardFirstContainer;
    this.cardSecondContainer = cardSecondContainer;
    this.cardSecondIcon = cardSecondIcon;
    this.cardSecondTitle = cardSecondTitle;
    this.cardThirdContainer = cardThirdContainer;
    this.cardThirdIcon = cardThirdIcon;
    this.cardThirdTitle = cardThirdTitle;
  }
}
