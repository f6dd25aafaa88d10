/*
 * Binds a seller-cart layout that includes a confirm-order layout as a nested binding. mapBindings
 * fills a nine-slot array with the root, the nested binding in slot 1 and seven id-tagged views.
 * The constructor registers the nested binding as a child and as observed local field 0.
 * Invalidation, pending checks, execution and the lifecycle owner all pass through to the nested
 * binding, so the two stay in step. Bit 0x1 of this binding's own flags is set only when the child
 * reports field id BindingIds.DEFAULT_MODE.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.resources.BindingIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class FragmentSellerCartBindingImpl extends FragmentSellerCartBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(9);
    // Root slot 0 holds the include named layout_confirm_cart_order, whose binding goes to slot 1
    // and is built from the confirm-cart-order layout id.
    sIncludes.setIncludes(
        0, new String[] {"layout_confirm_cart_order"}, new int[] {1}, new int[] {LayoutIds.layoutConfirmCartOrder});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 8 are plain views; with slot 1 for the include and slot 0 for the root, the array
    // needs 9 slots.
    sViewsWithIds.put(ViewIds.sellerCartScrollView, 2);
    sViewsWithIds.put(ViewIds.sellerCartContentLayout, 3);
    sViewsWithIds.put(ViewIds.sellerCartContentText, 4);
    sViewsWithIds.put(ViewIds.sellerCartTitleText, 5);
    sViewsWithIds.put(ViewIds.sellerCartBottomLayout, 6);
    sViewsWithIds.put(ViewIds.sellerCartBottomText, 7);
    sViewsWithIds.put(ViewIds.itemsRecyclerView, 8);
  }

  /**
   * All bits are set until the constructor's invalidateAll writes 0x2.
   */
  private long dirtyFlags = -1;
  public FragmentSellerCartBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentSellerCartBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for the nested binding. Slots in argument order: 5
    // title text, 1 nested binding, 8 recycler view, 0 root layout, 2 scroll view, 6 bottom
    // layout, 7 bottom text, 3 content layout, 4 content text.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (LayoutConfirmCartOrderBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Registers the nested binding as contained in this one, so its rebind requests are routed
    // through this binding.
    setContainedBinding(this.confirmCartOrderBinding);
    // Clears the root's layout tag, then setRootTag links the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-invalidation bit; 0x1 is used only for changes reported by the nested
      // binding.
      dirtyFlags = 0x2L;
    }
    // Invalidating the child as well keeps its views from staying stale after a full rebind of the
    // parent.
    confirmCartOrderBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the nested binding counts as pending here even when this binding's own flags
    // are zero.
    if (confirmCartOrderBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the nested binding; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onConfirmCartBindingChanged((LayoutConfirmCartOrderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onConfirmCartBindingChanged(LayoutConfirmCartOrderBinding ConfirmCartBinding,
      int fieldId) {
    // Only BindingIds.DEFAULT_MODE from the child sets bit 0x1 and returns true, which asks for a
    // rebind; other field ids are ignored.
    if (fieldId == BindingIds.DEFAULT_MODE) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Both bits are cleared together before the child's pending bindings run in the same pass.
      this.dirtyFlags = 0;
    }
    // The included order confirmation layout binds itself
    executeBindingsOn(confirmCartOrderBinding);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner gives the nested binding the same lifecycle as this one for any
    // lifecycle-aware data it observes.
    confirmCartOrderBinding.setLifecycleOwner(lifecycleOwner);
  }
}
