/*
 * Wires the two-order success binding to an inflated view tree. mapBindings fills a seven-slot
 * array with the root and six id-tagged views, and the private constructor passes the six views to
 * the base class in its parameter order. Dirty state is one long guarded by the instance lock:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it. No variables or
 * observed fields exist, so nothing else sets a bit.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources.ViewIds;

public class FragmentOrderSuccessWithTwoOrdersBindingImpl extends FragmentOrderSuccessWithTwoOrdersBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 use the same ids as the single-order screen; slots 4 to 6 hold the first-order
   * image, the second-order text and the button.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.successMessageText, 1);
    sViewsWithIds.put(ViewIds.successTitleText, 2);
    sViewsWithIds.put(ViewIds.successImage, 3);
    sViewsWithIds.put(ViewIds.firstOrderImage, 4);
    sViewsWithIds.put(ViewIds.secondOrderText, 5);
    sViewsWithIds.put(ViewIds.successButton, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;
  public FragmentOrderSuccessWithTwoOrdersBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentOrderSuccessWithTwoOrdersBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot-to-field trace: 4 to firstOrderImage, 2 to firstOrderText, 5 to secondOrderText, 6 to
    // actionButton, 3 to secondOrderImage, 1 to statusText.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag bit used here.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until the scheduled executeBindings resets the flags to zero.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed (count 0), so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound to views; this only clears the pending flag.
      this.dirtyFlags = 0;
    }
  }
}
