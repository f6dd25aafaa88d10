/*
 * Holds typed references to the views of an out-of-stock product-change screen: an icon, a label,
 * an items list, a divider and two buttons. It declares no binding variable, and the subclass
 * supplies each view once through the constructor.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentOutOfStockProductChangeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView itemsList;

  /**
   * The subclass's casts must follow this parameter order when picking array slots.
   */
  protected FragmentOutOfStockProductChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, AppCompatButton button, View divider,
      AppCompatTextView label, AppCompatButton secondaryButton, RecyclerView itemsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.button = button;
    this.divider = divider;
    this.label = label;
    this.secondaryButton = secondaryButton;
    this.itemsList = itemsList;
  }
}
