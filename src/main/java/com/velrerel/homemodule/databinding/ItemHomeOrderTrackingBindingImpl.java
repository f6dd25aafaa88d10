/*
 * Builds the order tracking binding from an inflated tree and coordinates its three included child
 * bindings. mapBindings fills five slots without an id table. The constructor casts them,
 * registers each child as contained, clears slot tags, tags the root and invalidates. mDirtyFlags
 * is locked on this and uses bit 0 for delivered-today reports, bit 1 for current orders, bit 2
 * for the shimmer and bit 3 for this binding's own invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each repeat their work on all three
 * children.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.BindingVariableIds;
import resources.LayoutIds;

public class ItemHomeOrderTrackingBindingImpl extends ItemHomeOrderTrackingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // Index 0 is the root layout, which holds the shimmer include bound into slot 4.
    sIncludes.setIncludes(0, 
        new String[] {"item_order_tracking_shimmer"},
        new int[] {4},
        new int[] {LayoutIds.item_order_tracking_shimmer});
    // Index 1 is the tracking container, which holds the current-orders and delivered-today
    // includes, bound into slots 2 and 3 in that order.
    sIncludes.setIncludes(1, 
        new String[] {"layout_home_current_orders", "layout_home_delivered_today"},
        new int[] {2, 3},
        new int[] {LayoutIds.layout_home_current_orders, LayoutIds.layout_home_delivered_today});
    // No view ids are mapped, so slot 1 is filled only through its view tag, which the constructor
    // clears later.
    sViewsWithIds = null;
  }

  public ItemHomeOrderTrackingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemHomeOrderTrackingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 means three observed local fields, the child bindings, numbered 0 to 2 in
    // onFieldChange; slot 3 feeds deliveredToday and slot 2 feeds currentOrders.
    super(bindingComponent, root, 3
        , (android.widget.LinearLayout) bindings[1]
        , (com.velrerel.homemodule.databinding.LayoutHomeDeliveredTodayBinding) bindings[3]
        , (com.velrerel.homemodule.databinding.LayoutHomeCurrentOrdersBinding) bindings[2]
        , (com.velrerel.homemodule.databinding.ItemOrderTrackingShimmerBinding) bindings[4]
        );
    this.trackingContainer.setTag(null);
    setContainedBinding(this.deliveredToday);
    setContainedBinding(this.currentOrders);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.trackingShimmer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 3 (value 8) is this binding's own flag, above the three child bits 0 to 2.
        mDirtyFlags = 8L;
    }
    currentOrders.invalidateAll();
    deliveredToday.invalidateAll();
    trackingShimmer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Own flags are checked first, and the children are asked only when this binding is clean, in
    // the same order invalidateAll uses.
    if (currentOrders.hasPendingBindings()) {
      return true;
    }
    if (deliveredToday.hasPendingBindings()) {
      return true;
    }
    if (trackingShimmer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    currentOrders.setLifecycleOwner(lifecycleOwner);
    deliveredToday.setLifecycleOwner(lifecycleOwner);
    trackingShimmer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids map to children as 0 delivered today, 1 current orders and 2 shimmer; each
    // handler sets the bit 1 shifted left by that id.
    switch (localFieldId) {
      case 0 :
        return onDeliveredTodayChanged((com.velrerel.homemodule.databinding.LayoutHomeDeliveredTodayBinding) object, fieldId);
      case 1 :
        return onCurrentOrdersChanged((com.velrerel.homemodule.databinding.LayoutHomeCurrentOrdersBinding) object, fieldId);
      case 2 :
        return onShimmerChanged((com.velrerel.homemodule.databinding.ItemOrderTrackingShimmerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onDeliveredTodayChanged(com.velrerel.homemodule.databinding.LayoutHomeDeliveredTodayBinding DeliveredToday, int fieldId) {
    if (fieldId == BindingVariableIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onCurrentOrdersChanged(com.velrerel.homemodule.databinding.LayoutHomeCurrentOrdersBinding CurrentOrders, int fieldId) {
    if (fieldId == BindingVariableIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onShimmerChanged(com.velrerel.homemodule.databinding.ItemOrderTrackingShimmerBinding Shimmer, int fieldId) {
    if (fieldId == BindingVariableIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Flags are cleared before the children run, so a change reported while they bind sets a fresh
    // bit instead of being wiped.
    executeBindingsOn(currentOrders);
    executeBindingsOn(deliveredToday);
    executeBindingsOn(trackingShimmer);
  }
}
