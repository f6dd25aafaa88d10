/*
 * Holds typed references to the views of a cart screen layout so callers reach them as fields
 * rather than looking them up by id. Some fields are nested bindings for included sub-layouts. Two
 * sub-layout types appear twice each, once in the main content and once in the footer. The
 * constructor passes the binding component, root view and local field count to ViewDataBinding,
 * then stores each reference in a final field. A concrete subclass must implement setViewModel,
 * which is the only way a CartViewModel reaches the protected field.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.velrerel.cartandcheckout.platform.view.CartViewModel;

/**
 * Abstract because setViewModel has no body here, so instances come from a subclass that supplies
 * it.
 */
public abstract class FragmentCartFragmnetV2Binding extends ViewDataBinding {
  /**
   * Nested binding for an included layout; popularSkusFooter has the same type but is a separate
   * instance, so changes to one do not reach the other.
   */
  public final LayoutPopularSkusBinding popularSkus;

  public final ConstraintLayout contentContainer;

  public final AppCompatImageView iconImage;

  public final View divider;

  public final TextView titleText;

  public final AppCompatImageView closeIcon;

  public final TextView subtitleText;

  public final ConstraintLayout summaryContainer;

  public final LinearLayout itemsContainer;

  public final View separator;

  public final LayoutMergeOrderBinding mergeOrder;

  public final View bottomDivider;

  /**
   * Same binding type as confirmOrderFooter; each refers to its own copy of the included layout.
   */
  public final LayoutConfirmCartOrderBinding confirmOrder;

  public final AppCompatTextView totalPriceText;

  public final MaterialCardView checkoutCard;

  public final AppCompatTextView discountText;

  public final AppCompatTextView shippingText;

  public final RelativeLayout emptyStateLayout;

  public final RecyclerView cartItemList;

  public final ConstraintLayout footerContainer;

  public final NestedScrollView scrollContainer;

  public final LayoutConfirmCartOrderBinding confirmOrderFooter;

  public final LinearLayoutCompat promoContainer;

  public final AppCompatTextView promoText;

  public final AppCompatImageView promoIcon;

  public final LayoutCustomCartToolbarBinding toolbar;

  public final LayoutPopularSkusBinding popularSkusFooter;

  public final LinearLayoutCompat buttonBar;

  /**
   * Left unassigned by the constructor, so it stays null until a subclass's setViewModel stores a
   * model.
   */
  protected CartViewModel mViewModel;

  /**
   * Arguments are positional and several share a type, such as the three AppCompatImageView, the
   * two LayoutPopularSkusBinding and the two LayoutConfirmCartOrderBinding. Swapping two of them
   * still compiles but wires the wrong view to a field.
   */
  protected FragmentCartFragmnetV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPopularSkusBinding popularSkus, ConstraintLayout contentContainer,
      AppCompatImageView iconImage, View divider, TextView titleText,
      AppCompatImageView closeIcon, TextView subtitleText, ConstraintLayout summaryContainer,
      LinearLayout itemsContainer, View separator, LayoutMergeOrderBinding mergeOrder,
      View bottomDivider, LayoutConfirmCartOrderBinding confirmOrder,
      AppCompatTextView totalPriceText, MaterialCardView checkoutCard,
      AppCompatTextView discountText, AppCompatTextView shippingText,
      RelativeLayout emptyStateLayout, RecyclerView cartItemList,
      ConstraintLayout footerContainer, NestedScrollView scrollContainer,
      LayoutConfirmCartOrderBinding confirmOrderFooter, LinearLayoutCompat promoContainer,
      AppCompatTextView promoText, AppCompatImageView promoIcon, LayoutCustomCartToolbarBinding toolbar,
      LayoutPopularSkusBinding popularSkusFooter, LinearLayoutCompat buttonBar) {
    // Must run first as the super call; the views are stored only after the base class has been
    // given the root and the field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.popularSkus = popularSkus;
    this.contentContainer = contentContainer;
    this.iconImage = iconImage;
    this.divider = divider;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.subtitleText = subtitleText;
    this.summaryContainer = summaryContainer;
    this.itemsContainer = itemsContainer;
    this.separator = separator;
    this.mergeOrder = mergeOrder;
    this.bottomDivider = bottomDivider;
    this.confirmOrder = confirmOrder;
    this.totalPriceText = totalPriceText;
    this.checkoutCard = checkoutCard;
    this.discountText = discountText;
    this.shippingText = shippingText;
    this.emptyStateLayout = emptyStateLayout;
    this.cartItemList = cartItemList;
    this.footerContainer = footerContainer;
    this.scrollContainer = scrollContainer;
    this.confirmOrderFooter = confirmOrderFooter;
    this.promoContainer = promoContainer;
    this.promoText = promoText;
    this.promoIcon = promoIcon;
    this.toolbar = toolbar;
    this.popularSkusFooter = popularSkusFooter;
    this.buttonBar = buttonBar;
  }

  /**
   * Each subclass decides how the model is stored and pushed to the views.
   */
  public abstract void setViewModel(CartViewModel viewModel);
}
