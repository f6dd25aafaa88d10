/*
 * Builds the section item binding by finding its root ConstraintLayout and three id'd views in one
 * mapBindings pass over a four-slot array, then passing slots 1 to 3 to the base class. It
 * declares no variables, includes or observed fields, so its dirty mask has one bit, set by
 * invalidateAll and cleared by executeBindings, which assigns nothing to the views.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class ItemSectionV2BindingImpl extends ItemSectionV2Binding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray sViewsWithIds;

  static {
    // With no included layouts, the id map alone places the views: section_view in slot 1,
    // icon_image in 2, titleText in 3, leaving slot 0 for the root.
    includedLayouts = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.section_view, 1);
    sViewsWithIds.put(ViewIds.icon_image, 2);
    sViewsWithIds.put(ViewIds.titleText, 3);
  }

  // views
  private final ConstraintLayout rootLayout;

  public ItemSectionV2BindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
  }

  private ItemSectionV2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local observed fields, so onFieldChange has nothing to route and always returns false.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (AppCompatTextView) bindings[3]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial mask with 0x1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
