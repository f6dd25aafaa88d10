/*
 * Builds the offer item binding from an inflated view tree and tracks whether it needs a rebind.
 * Static tables map view ids to array slots. The public constructor has mapBindings fill a slot
 * array from the tree, and the private one casts the slots into the typed fields, tags the root
 * and calls invalidateAll. The mDirtyFlags word is guarded by synchronizing on this: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it without setting any view
 * values.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class ItemHomeCytaViaOfferBindingImpl extends ItemHomeCytaViaOfferBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final CardView rootCard;

  /**
   * Starts with all bits set, so the binding reads as pending even before the constructor's
   * invalidateAll replaces the value with 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are positions in the array mapBindings returns; slot 0 is the root card.
    sViewsWithIds.put(ViewIds.discountIcon, 1);
    sViewsWithIds.put(ViewIds.countDownView, 2);
    sViewsWithIds.put(ViewIds.offerText, 3);
    sViewsWithIds.put(ViewIds.discountText, 4);
  }

  public ItemHomeCytaViaOfferBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemHomeCytaViaOfferBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.OfferCountDownView) bindings[2]
        );
    this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
    this.rootCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flags, because this binding has no values to push to its views.
      mDirtyFlags = 0;
    }
  }
}
