/*
 * Builds the placeholder binding by walking the inflated layout once. The public constructor maps
 * views into an array, and the private one casts slot 1 to the shimmer and hands it to the parent.
 * It then schedules a rebind that has nothing to do, because the layout declares no variables or
 * observed fields.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_home_branded_banner_shimmer.xml: the views its binding names, found by id; no expressions. */
public class ItemHomeBrandedBannerShimmerBindingImpl extends ItemHomeBrandedBannerShimmerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the mapped array; mapBindings gets 2 slots because slot 0 holds the layout root.
    sViewsWithIds.put(com.velrerel.homemodule.R.id.shimmer, 1);
  }

  public ItemHomeBrandedBannerShimmerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemHomeBrandedBannerShimmerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Schedules a pass of executeBindings, which is empty here, so no view changes.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
