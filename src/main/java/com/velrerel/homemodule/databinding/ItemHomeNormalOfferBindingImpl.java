/*
 * Binds a normal offer card in one pass over its views. mapBindings fills a 6-slot array from the
 * five ids, and the private constructor casts slots 1 to 5 into the parent's fields. It then
 * clears the root's tag, records the binding on the root and requests a rebind. Because the layout
 * declares no variables or observed fields, every override reports that there is nothing to do.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_home_normal_offer.xml: the views its binding names, found by id; no expressions. */
public class ItemHomeNormalOfferBindingImpl extends ItemHomeNormalOfferBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.velrerel.homemodule.R.id.discountContainerCv, 1);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.normalOfferImg, 2);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.offerDescTv, 3);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.normalDiscountTv, 4);
    // Five ids map to slots 1 to 5, and mapBindings gets 6 so slot 0 can hold the root. Moving an
    // id to another slot here needs the matching cast moved below.
    sViewsWithIds.put(com.velrerel.homemodule.R.id.normalOfferValue, 5);
  }

  public ItemHomeNormalOfferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemHomeNormalOfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.HomeCustomOfferImage) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Calls requestRebind, which schedules the empty executeBindings; no view is changed.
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
    // No observable fields are registered, since the count passed up is 0, so no change is ever
    // reported.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
