/*
 * Binds a layout whose root view is itself the EasyAccessCards view: mapBindings fills a one-slot
 * array, and slot 0 serves as both the root and the exposed field. With no variables, includes or
 * observed fields, the one-bit dirty mask is set by invalidateAll and cleared by executeBindings,
 * which touches no views.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.platform.view.home.custom.easyaccess.EasyAccessCards;

public class LayoutEasyAccessHomeCardsBindingImpl extends LayoutEasyAccessHomeCardsBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Both maps are null because the only view is the root, which lands in slot 0 without any id
    // lookup.
    includedLayouts = null;
    sViewsWithIds = null;
  }

  public LayoutEasyAccessHomeCardsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds));
  }

  private LayoutEasyAccessHomeCardsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (EasyAccessCards) bindings[0]
    );
    // The field here is the root itself, so clearing its tag before setRootTag frees it to carry
    // this binding.
    this.easyAccessCards.setTag(null);
    setRootTag(root);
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
