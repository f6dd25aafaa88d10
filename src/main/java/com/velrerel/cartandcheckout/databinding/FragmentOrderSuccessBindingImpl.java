/*
 * Builds the order-success binding from an inflated view tree. mapBindings collects the root and
 * four id-tagged views into an array, and the private constructor hands them to the base class by
 * slot. A single long of dirty flags tracks pending work: invalidateAll sets it and asks for a
 * rebind, and executeBindings clears it without writing to any view. setVariable routes one
 * variable id to setReferralViewModel.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModel;

import app.resources.BindingIds;
import app.resources.ViewIds;

public class FragmentOrderSuccessBindingImpl extends FragmentOrderSuccessBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so only slots 1 to 4
   * are used here, and the array length passed to mapBindings is 5.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.successMessageText, 1);
    sViewsWithIds.put(ViewIds.successTitleText, 2);
    sViewsWithIds.put(ViewIds.successImage, 3);
    sViewsWithIds.put(ViewIds.successButton, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x2.
   */
  private long dirtyFlags = -1;
  public FragmentOrderSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentOrderSuccessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the base constructor's parameter order, not slot order: title is slot 2, button
    // slot 4, image slot 3, message slot 1. A local field count of 0 means nothing is observed for
    // changes.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout carried for mapBindings, then setRootTag links the root view back
    // to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Written under the same lock that hasPendingBindings and executeBindings use; 0x2 is the
      // only bit this binding sets.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind is still owed; once executeBindings zeroes the flags this
      // returns false.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the id BindingIds.maxMode is accepted. The object is cast to ReferralViewModel, so
    // another type under that id throws ClassCastException, and any other id returns false without
    // storing anything.
    if (BindingIds.maxMode == variableId) {
      setReferralViewModel((ReferralViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReferralViewModel(@Nullable ReferralViewModel ReferralViewModel) {
    // Stores the model only; it neither sets a dirty bit nor requests a rebind.
    this.referralViewModel = ReferralViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears pending state; no view is written here.
      this.dirtyFlags = 0;
    }
  }
}
