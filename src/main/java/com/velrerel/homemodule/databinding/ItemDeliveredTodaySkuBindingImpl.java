/*
 * Finds the four views of the delivered SKU item in one mapBindings pass driven by a static
 * id-to-slot table, then hands the slots to the base constructor in parameter order. With no
 * variables or observed fields, every binding hook below does nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_delivered_today_sku.xml: the views its binding names, found by id; no expressions. */
public class ItemDeliveredTodaySkuBindingImpl extends ItemDeliveredTodaySkuBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 follow the base constructor's parameter order; slot 0 is kept for the root.
    sViewsWithIds.put(com.velrerel.homemodule.R.id.skuImg, 1);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.dimmedView, 2);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.multipleView, 3);
    sViewsWithIds.put(com.velrerel.homemodule.R.id.totalSkusTv, 4);
  }

  public ItemDeliveredTodaySkuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 sizes the array: the root's slot plus the four id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemDeliveredTodaySkuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    // Runs after slot 0, the root, has had its plain tag cleared. It stores this binding on the
    // root so DataBindingUtil.getBinding can return it later.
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
