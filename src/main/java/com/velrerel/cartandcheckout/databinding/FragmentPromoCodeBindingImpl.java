/*
 * Binds the promo-code layout. mapBindings fills a nine-slot array with the ConstraintLayout root
 * and eight id-tagged views, and the private constructor passes them to the base class in its
 * parameter order. A single long of dirty flags, under the instance lock, tracks pending work:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it without touching any
 * view. The checkout view model arrives through setVariable or its typed setter.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel;

import app.resources.BindingIds;
import app.resources.ViewIds;

public class FragmentPromoCodeBindingImpl extends FragmentPromoCodeBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 8 are taken here, and slot 0 is the root, so mapBindings gets 9.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.headerTitleText, 1);
    sViewsWithIds.put(ViewIds.headerIcon, 2);
    sViewsWithIds.put(ViewIds.promoCodeContainer, 3);
    sViewsWithIds.put(ViewIds.promoCodeIcon, 4);
    sViewsWithIds.put(ViewIds.promoCodeInput, 5);
    sViewsWithIds.put(ViewIds.promoCodeTitle, 6);
    sViewsWithIds.put(ViewIds.promoCodeDivider, 7);
    sViewsWithIds.put(ViewIds.promoCodeActionText, 8);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;
  public FragmentPromoCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentPromoCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot-to-field trace, with the id each slot came from: titleText 6 (promoCodeTitle), leftIcon
    // 2 (headerIcon), rightIcon 4 (promoCodeIcon), messageText 1 (headerTitleText), promoCodeInput
    // 5, divider 7, actionText 8, container 3 (promoCodeContainer).
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (android.view.View) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (RelativeLayout) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag and registers this binding on the root before the first
    // invalidation.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 requests a full rebind.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work until executeBindings zeroes the flags.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BindingIds.maxMode is handled. Its value must be a CheckoutViewModel or the cast
    // throws, and any other id yields false.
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
    // There are no observed fields (count 0), so this never flags a change.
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
