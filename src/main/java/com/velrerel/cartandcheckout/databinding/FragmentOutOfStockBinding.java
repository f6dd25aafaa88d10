/*
 * Holds typed references to an out-of-stock screen's views and a slot for a checkout view model.
 * The views are a content layout, an empty-state layout, an icon, title and subtitle texts, an
 * items list and an action button. The subclass assigns every view once in its constructor and
 * implements the model setter.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel;

public abstract class FragmentOutOfStockBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView stockIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final RecyclerView itemsList;

  /**
   * Null until setCheckoutViewModel stores a model.
   */
  protected CheckoutViewModel checkoutViewModel;

  /**
   * The parameter order, not the view ids, fixes which array slot the subclass passes for each of
   * the seven views.
   */
  protected FragmentOutOfStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView stockIcon, AppCompatButton actionButton, AppCompatTextView titleText,
      AppCompatTextView subtitleText, RelativeLayout emptyStateLayout, RecyclerView itemsList,
      RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stockIcon = stockIcon;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyStateLayout = emptyStateLayout;
    this.itemsList = itemsList;
    this.contentLayout = contentLayout;
  }

  /**
   * Implemented by the subclass, which also reaches it through setVariable.
   */
  public abstract void setCheckoutViewModel(@Nullable CheckoutViewModel checkoutViewModel);
}
