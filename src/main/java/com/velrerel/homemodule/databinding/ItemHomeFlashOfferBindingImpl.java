/*
 * Binds a flash offer card by walking the inflated layout once. mapBindings fills a 5-slot array
 * from the id table, and the private constructor casts slots 1 to 4 into the parent's fields in
 * argument order. It then clears the root's tag, stores the binding on the root and requests a
 * rebind. With no variables or observed fields, that rebind changes nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_home_flash_offer.xml: the views its binding names, found by id; no expressions. */
public class ItemHomeFlashOfferBindingImpl extends ItemHomeFlashOfferBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.velrerel.homemodule.R.id.flashOfferImg, 1);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.offerDescTv, 2);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.normalDiscountTv, 3);
    // Ids map to slots 1 to 4, read in that order in the constructor below; with the root at slot
    // 0, the array needs 5.
    sViewsWithIds.put(com.velrerel.homemodule.R.id.offerCountdown, 4);
  }

  public ItemHomeFlashOfferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemHomeFlashOfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.HomeCustomOfferImage) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.OfferCountDownView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding on that view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // False, because executeBindings sets no values and so nothing can be pending.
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
