/*
 * Builds the empty-list binding from an inflated root. A static table gives each of three view ids
 * an array slot. mapBindings fills a four-slot array, and the constructor passes slots 1 to 3 to
 * the base fields, while slot 0 is the root scroll view. The binding holds no variables and
 * watches no fields, so its rebind cycle (invalidateAll, then requestRebind, then executeBindings)
 * only sets and clears one dirty flag.
 */
package com.velrerel.loyalty.databinding;

import loyaltyres.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutEmptyLoyaltyListBindingImpl extends LayoutEmptyLoyaltyListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots start at 1 because slot 0 is kept for the root view, so the array passed to
    // mapBindings needs 4 entries for slots 0 to 3.
    SparseIntArray viewsWithIds = new SparseIntArray();
    viewsWithIds.put(ViewIds.emptyIcon, 1);
    viewsWithIds.put(ViewIds.emptyTitleText, 2);
    viewsWithIds.put(ViewIds.emptySubtitleText, 3);
    sViewsWithIds = viewsWithIds;
  }

  // views
  private final NestedScrollView mboundView0;

  public LayoutEmptyLoyaltyListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutEmptyLoyaltyListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field names need not match view ids: the view with ViewIds.emptyTitleText sits in slot 2 and
    // lands in the titleText field.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // The root's tag is cleared once the views are mapped, and setRootTag then records this
    // binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The mDirtyFlags initializer runs after super() returns and sets all ones; this call then
    // sets the flag to 1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The instance lock guards mDirtyFlags, so a flag set on one thread is seen by
    // hasPendingBindings or executeBindings on another.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // No variable fields exist here, so the value is dropped and true is returned for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so a rebind only clears the flag, and
    // hasPendingBindings then reports false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
