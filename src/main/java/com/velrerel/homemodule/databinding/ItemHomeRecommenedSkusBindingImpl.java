/*
 * Builds the recommended items binding from an inflated tree and keeps it in step with its
 * included shimmer binding. mapBindings fills five slots from the include and id tables. The
 * constructor casts them, using the inherited rootLayout field for slot 0, registers the shimmer
 * as contained, tags the root and invalidates. mDirtyFlags is locked on this and holds bit 0 for
 * shimmer reports and bit 1 for this binding's own invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on the shimmer.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.BindingVariableIds;
import resources.ViewIds;
import resources.LayoutIds;

public class ItemHomeRecommenedSkusBindingImpl extends ItemHomeRecommenedSkusBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"layout_home_recommended_skus_shimmer"},
        new int[] {1},
        new int[] {LayoutIds.layout_home_recommended_skus_shimmer});
    sViewsWithIds = new SparseIntArray();
    // The containerLayout id fills slot 2, which becomes skusContainer, and skusTitleText fills
    // slot 3, which becomes titleText.
    sViewsWithIds.put(ViewIds.containerLayout, 2);
    sViewsWithIds.put(ViewIds.skusTitleText, 3);
    sViewsWithIds.put(ViewIds.skusGrid, 4);
  }

  public ItemHomeRecommenedSkusBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemHomeRecommenedSkusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, the shimmer at id 0. Slot 2 goes to skusContainer, 0 to
    // rootLayout, 4 to skusGrid, 1 to skusShimmer and 3 to titleText.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.velrerel.utility.custom_views.GridRecyclerView) bindings[4]
        , (com.velrerel.homemodule.databinding.LayoutHomeRecommendedSkusShimmerBinding) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.rootLayout.setTag(null);
    setContainedBinding(this.skusShimmer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Value 2 is bit 1, this binding's own flag; the shimmer invalidates itself on the next
        // line.
        mDirtyFlags = 2L;
    }
    skusShimmer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (skusShimmer.hasPendingBindings()) {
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
    skusShimmer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onShimmerChanged((com.velrerel.homemodule.databinding.LayoutHomeRecommendedSkusShimmerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onShimmerChanged(com.velrerel.homemodule.databinding.LayoutHomeRecommendedSkusShimmerBinding Shimmer, int fieldId) {
    // Only the _all id, meaning the whole shimmer binding changed, sets bit 0.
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
    executeBindingsOn(skusShimmer);
  }
}
