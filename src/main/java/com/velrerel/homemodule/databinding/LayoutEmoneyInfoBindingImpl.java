/*
 * Resolves the info layout's root ConstraintLayout and seven id'd views in one mapBindings pass
 * over an eight-slot array, then passes them to the base class in its parameter order, which
 * differs from slot order. It declares no variables or observed fields, so a one-bit dirty mask is
 * set by invalidateAll and cleared by executeBindings, which assigns nothing to the views.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class LayoutEmoneyInfoBindingImpl extends LayoutEmoneyInfoBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray sViewsWithIds;

  static {
    includedLayouts = null;
    // These slot numbers are what the super call indexes: action_button sits in slot 6, so it
    // arrives as bindings[6] even though it is the base constructor's first view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.icon_left, 1);
    sViewsWithIds.put(ViewIds.horizontal_center, 2);
    sViewsWithIds.put(ViewIds.icon_right, 3);
    sViewsWithIds.put(ViewIds.title_text, 4);
    sViewsWithIds.put(ViewIds.subtitle_text, 5);
    sViewsWithIds.put(ViewIds.action_button, 6);
    sViewsWithIds.put(ViewIds.divider, 7);
  }

  // views
  private final ConstraintLayout rootLayout;

  public LayoutEmoneyInfoBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
  }

  private LayoutEmoneyInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument picks its slot from the id map above, in the base constructor's order rather
    // than slot order, and the cast must match the view type found in that slot.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[6]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[3]
        , (View) bindings[7]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[2]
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
    // Only the mask is cleared; with no variables there is nothing to write to the views.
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
