/*
 * Builds the offers banner binding from an inflated tree and keeps it in step with its included
 * shimmer binding. mapBindings fills six slots using the include table and the id table. The
 * constructor casts them, registers the shimmer as contained, tags the root and invalidates. Dirty
 * bits live in mDirtyFlags under a lock on this: bit 0 records shimmer changes and bit 1 this
 * binding's own invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the shimmer.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.BindingVariableIds;
import resources.ViewIds;
import resources.LayoutIds;

public class ItemHomeOffersBannerBindingImpl extends ItemHomeOffersBannerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final LinearLayoutCompat rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Slot 0, the root layout, holds one include, and its binding goes in slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"item_offer_banner_shimmer"},
        new int[] {1},
        new int[] {LayoutIds.item_offer_banner_shimmer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.offersContainer, 2);
    sViewsWithIds.put(ViewIds.titleText, 3);
    sViewsWithIds.put(ViewIds.viewAllText, 4);
    sViewsWithIds.put(ViewIds.offersList, 5);
  }

  public ItemHomeOffersBannerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemHomeOffersBannerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 means one observed local field, the shimmer, which onFieldChange sees as id 0.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.velrerel.homemodule.databinding.ItemOfferBannerShimmerBinding) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.offersShimmer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all flags with bit 1 (value 2); bit 0 is reserved for shimmer reports from
        // onShimmerChanged.
        mDirtyFlags = 2L;
    }
    offersShimmer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (offersShimmer.hasPendingBindings()) {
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
    offersShimmer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onShimmerChanged((com.velrerel.homemodule.databinding.ItemOfferBannerShimmerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onShimmerChanged(com.velrerel.homemodule.databinding.ItemOfferBannerShimmerBinding Shimmer, int fieldId) {
    // Only a whole-object change report (the _all id) sets bit 0 and returns true; any other field
    // id returns false.
    if (fieldId == BindingVariableIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    // Flags are cleared first, then the shimmer's pending bindings run; this binding sets no view
    // values of its own.
    executeBindingsOn(offersShimmer);
  }
}
