/*
 * Builds the banner binding from an inflated tree and keeps it in step with its included shimmer
 * binding. mapBindings fills three slots: the root, the shimmer include and the pager found by id.
 * The constructor casts them, registers the shimmer as contained, tags the root and invalidates.
 * mDirtyFlags is locked on this and holds bit 0 for shimmer reports and bit 1 for this binding's
 * own invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * also act on the shimmer.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.BindingVariableIds;
import resources.ViewIds;
import resources.LayoutIds;

public class ItemHomeTvBannerBindingImpl extends ItemHomeTvBannerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    // Three slots in all; the root at slot 0 holds the single include, which is bound into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"item_slider_shimmer"},
        new int[] {1},
        new int[] {LayoutIds.item_slider_shimmer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.bannerPager, 2);
  }

  public ItemHomeTvBannerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemHomeTvBannerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, the shimmer, which onFieldChange sees as id 0.
    super(bindingComponent, root, 1
        , (com.velrerel.homemodule.databinding.ItemSliderShimmerBinding) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.shimmer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 (value 2) is this binding's own flag; bit 0 is set only by onShimmerChanged.
        mDirtyFlags = 2L;
    }
    shimmer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (shimmer.hasPendingBindings()) {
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
    // The shimmer gets the same lifecycle owner as this binding, null included.
    shimmer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onShimmerChanged((com.velrerel.homemodule.databinding.ItemSliderShimmerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onShimmerChanged(com.velrerel.homemodule.databinding.ItemSliderShimmerBinding Shimmer, int fieldId) {
    // Only the _all id sets bit 0 and returns true.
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
    // Clears the flags, then runs the shimmer's pending bindings; nothing else is bound here.
    executeBindingsOn(shimmer);
  }
}
