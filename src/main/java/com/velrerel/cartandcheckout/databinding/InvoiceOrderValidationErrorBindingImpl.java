/*
 * Binds the validation-error layout. mapBindings fills a two-slot array with the root and the
 * message text, the base constructor stores both, and the root then gets its tag. One dirty bit
 * under the instance lock tracks pending work: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it without writing any view.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.ViewIds;

public class InvoiceOrderValidationErrorBindingImpl extends InvoiceOrderValidationErrorBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * The message text is the only id-tagged view, in slot 1; slot 0 is the root, hence 2 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.validationErrorText, 1);
  }

  private long dirtyFlags = -1;
  public InvoiceOrderValidationErrorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private InvoiceOrderValidationErrorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    // rootLayout is the base-class field set from bindings[0] in super, so its tag can be cleared
    // only after super returns.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag bit.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // True until executeBindings clears the bit.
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
    // The count of observed fields is 0, so nothing marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag.
      this.dirtyFlags = 0;
    }
  }
}
