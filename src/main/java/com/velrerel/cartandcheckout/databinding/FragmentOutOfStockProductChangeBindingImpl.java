/*
 * Ties the product-change binding to an inflated view tree with a RelativeLayout root. mapBindings
 * fills a seven-slot array with the root and six id-tagged views, which the private constructor
 * hands to the base class in its parameter order. Pending work is a single dirty bit under the
 * instance lock: invalidateAll sets it and requests a rebind, and executeBindings clears it. No
 * variable or observed field can set it otherwise.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.ViewIds;

public class FragmentOutOfStockProductChangeBindingImpl extends FragmentOutOfStockProductChangeBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Ids shared with the out-of-stock screen sit in different slots here; for example,
   * headerTitleText is slot 1 in this layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.headerTitleText, 1);
    sViewsWithIds.put(ViewIds.headerIcon, 2);
    sViewsWithIds.put(ViewIds.itemsRecyclerView, 3);
    sViewsWithIds.put(ViewIds.productChangeDivider, 4);
    sViewsWithIds.put(ViewIds.primaryButton, 5);
    sViewsWithIds.put(ViewIds.secondaryButton, 6);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1;
  public FragmentOutOfStockProductChangeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentOutOfStockProductChangeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot-to-field trace: icon 2, button 5, divider 4 (cast to a plain View), label 1,
    // secondaryButton 6, itemsList 3.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (android.view.View) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the single flag bit in use.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while a rebind requested by invalidateAll is outstanding.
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
    // The local field count is 0, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the bit; nothing is written to views.
      this.dirtyFlags = 0;
    }
  }
}
