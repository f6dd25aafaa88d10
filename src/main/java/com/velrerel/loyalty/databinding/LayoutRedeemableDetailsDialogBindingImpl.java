/*
 * Concrete binding for the redeemable-details dialog. A static table gives eleven view ids slots 1
 * to 11. mapBindings fills a twelve-slot array from the inflated root, and the constructor casts
 * each slot to its view type and passes it to the superclass constructor, keeping slot 0 as the
 * root ConstraintLayout. The binding has no variables and watches no fields, so its rebind cycle
 * only sets the dirty flag in invalidateAll and clears it in executeBindings.
 */
package com.velrerel.loyalty.databinding;

import loyaltyres.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutRedeemableDetailsDialogBindingImpl extends LayoutRedeemableDetailsDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers run 1 to 11 in this table's order, and slot 0 stays free for the root. Adding a
    // view id here means raising the count passed to mapBindings and adding a matching cast below.
    SparseIntArray viewsWithIds = new SparseIntArray();
    viewsWithIds.put(ViewIds.detailsHeaderImage, 1);
    viewsWithIds.put(ViewIds.detailsOverlayImage, 2);
    viewsWithIds.put(ViewIds.detailsDescriptionText, 3);
    viewsWithIds.put(ViewIds.detailsImageContainer, 4);
    viewsWithIds.put(ViewIds.dialogIcon, 5);
    viewsWithIds.put(ViewIds.detailsTitleText, 6);
    viewsWithIds.put(ViewIds.detailsInfoLayout, 7);
    viewsWithIds.put(ViewIds.detailsInfoText, 8);
    viewsWithIds.put(ViewIds.detailsInfoIcon, 9);
    viewsWithIds.put(ViewIds.detailsNoteText, 10);
    viewsWithIds.put(ViewIds.actionButton, 11);
    sViewsWithIds = viewsWithIds;
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutRedeemableDetailsDialogBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 12 = root slot 0 plus the eleven ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private LayoutRedeemableDetailsDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order. Slot 11 (actionButton)
    // comes first and slot 3 (detailsDescriptionText) second. Five ImageView or TextView arguments
    // share a type, so reordering them still compiles but binds the wrong views.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // After the views are mapped, the root's tag is cleared, and setRootTag then records this
    // binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This runs after the field initializer has set mDirtyFlags to all ones, so the flag ends as 1
    // with a rebind requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The instance lock guards mDirtyFlags, so flag changes are seen across threads.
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
    // The binding has no variable fields, so any id is reported as set and the value is ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to evaluate, a rebind only clears the flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
