/*
 * Concrete binding for the redeem-success dialog. A static table gives five view ids slots 1 to 5.
 * mapBindings fills a six-slot array from the root, and the constructor passes the slots to the
 * base fields in the order its parameters need, keeping slot 0 as the root ConstraintLayout. With
 * no variables or observed fields, the dirty flag is the only state, set by invalidateAll and
 * cleared by executeBindings.
 */
package com.velrerel.loyalty.databinding;

import loyaltyres.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutRedeemSucessDialogBindingImpl extends LayoutRedeemSucessDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray viewsWithIds = new SparseIntArray();
    // Each id here differs from the field it fills: successContentLayout goes to contentLayout,
    // and dialogIcon goes to successIcon.
    viewsWithIds.put(ViewIds.successContentLayout, 1);
    viewsWithIds.put(ViewIds.dialogIcon, 2);
    viewsWithIds.put(ViewIds.messageText, 3);
    viewsWithIds.put(ViewIds.titleText, 4);
    viewsWithIds.put(ViewIds.actionButton, 5);
    sViewsWithIds = viewsWithIds;
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutRedeemSucessDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutRedeemSucessDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order: slot 5 comes first as
    // actionButton, slot 4 as titleText, slot 3 as messageText, slot 1 as contentLayout and slot 2
    // as successIcon.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This runs after the dirty-flag initializer, so the flag ends as 1 and a first rebind is
    // requested before the binding is returned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // No variable fields exist, so every id is accepted and the value is discarded.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The lock-guarded reset is the only work a rebind does; after it, hasPendingBindings reports
    // false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
