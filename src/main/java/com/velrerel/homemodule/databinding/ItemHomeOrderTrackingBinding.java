/*
 * Gives typed, non-null access to an order tracking item: a container layout plus three child
 * bindings for included layouts. The protected constructor stores each reference after passing the
 * binding component, root and observed-field count to ViewDataBinding.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeOrderTrackingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout trackingContainer;

  @NonNull
  public final LayoutHomeDeliveredTodayBinding deliveredToday;

  @NonNull
  public final LayoutHomeCurrentOrdersBinding currentOrders;

  @NonNull
  public final ItemOrderTrackingShimmerBinding trackingShimmer;

  protected ItemHomeOrderTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout trackingContainer, LayoutHomeDeliveredTodayBinding deliveredToday,
      LayoutHomeCurrentOrdersBinding currentOrders,
      ItemOrderTrackingShimmerBinding trackingShimmer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trackingContainer = trackingContainer;
    this.deliveredToday = deliveredToday;
    this.currentOrders = currentOrders;
    this.trackingShimmer = trackingShimmer;
  }
}
