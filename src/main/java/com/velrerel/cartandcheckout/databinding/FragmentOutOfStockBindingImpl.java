/*
 * Connects the out-of-stock binding to an inflated view tree whose root is a RelativeLayout.
 * mapBindings fills an eight-slot array with the root and seven id-tagged views, and the private
 * constructor passes them to the base class in its parameter order. One long of dirty flags,
 * guarded by the instance lock, records pending work: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it without touching views. A checkout view model arrives through
 * setVariable or the typed setter.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel;

import app.resources.BindingIds;
import app.resources.ViewIds;

public class FragmentOutOfStockBindingImpl extends FragmentOutOfStockBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slot numbers run from 1 to 7, with 0 reserved for the root, which is why mapBindings is told
   * 8.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.stockContentLayout, 1);
    sViewsWithIds.put(ViewIds.headerTitleText, 2);
    sViewsWithIds.put(ViewIds.headerIcon, 3);
    sViewsWithIds.put(ViewIds.stockEmptyLayout, 4);
    sViewsWithIds.put(ViewIds.stockSubtitleText, 5);
    sViewsWithIds.put(ViewIds.itemsRecyclerView, 6);
    sViewsWithIds.put(ViewIds.primaryButton, 7);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1;
  public FragmentOutOfStockBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentOutOfStockBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot-to-field trace: stockIcon 3, actionButton 7, titleText 2, subtitleText 5,
    // emptyStateLayout 4, itemsList 6, contentLayout 1.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (RelativeLayout) bindings[4]
        , (RecyclerView) bindings[6]
        , (RelativeLayout) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Drops the layout tag that mapBindings used, then setRootTag ties the root to this binding
    // before the first invalidation.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full rebind.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings runs.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only BindingIds.maxMode. A value of another type under that id fails the cast, and
    // any other id returns false.
    if (BindingIds.maxMode == variableId) {
      setCheckoutViewModel((CheckoutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCheckoutViewModel(@Nullable CheckoutViewModel CartViewModel) {
    this.checkoutViewModel = CartViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The count of observed fields is 0, so this never reports a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flags.
      this.dirtyFlags = 0;
    }
  }
}
