/*
 * Maps the branded banner layout in one mapBindings pass that fills ids into slots and also builds
 * a binding for the included placeholder layout. The private constructor casts each slot,
 * including the nested binding, to the base constructor's parameter types. There are no variables
 * or observed fields, so the hooks below do nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_home_branded_banner.xml: the views its binding names, found by id and its included layouts; no expressions. */
public class ItemHomeBrandedBannerBindingImpl extends ItemHomeBrandedBannerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // IncludedLayouts is sized to the same 7 slots. setIncludes(0, ...) says the include sits
    // inside the slot 0 view, the root, and that its binding goes to slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"item_home_branded_banner_shimmer"},
        new int[] {1},
        new int[] {com.velrerel.homemodule.R.layout.item_home_branded_banner_shimmer});
    sViewsWithIds = new SparseIntArray();
    // Id slots start at 2 because the include holds slot 1.
    sViewsWithIds.put(com.velrerel.homemodule.R.id.content, 2);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.cardFirstBanner, 3);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.firstBanner, 4);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.cardSecondBanner, 5);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.secondBanner, 6);
  }

  public ItemHomeBrandedBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemHomeBrandedBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] holds the binding mapBindings made for the include, so it is cast to the
    // placeholder binding type rather than to a view.
    super(bindingComponent, root, 0
        , (ItemHomeBrandedBannerShimmerBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
