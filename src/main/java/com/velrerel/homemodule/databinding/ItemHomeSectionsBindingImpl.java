/*
 * Builds the home sections binding from an inflated tree and keeps it in step with its included
 * demo sections binding. mapBindings fills seven slots: the root, the include and five id-mapped
 * views. The constructor casts them, registers the include as contained, tags the root and
 * invalidates. mDirtyFlags is locked on this and holds bit 0 for reports from the include and bit
 * 1 for this binding's own invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the include.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.BindingVariableIds;
import resources.ViewIds;
import resources.LayoutIds;

public class ItemHomeSectionsBindingImpl extends ItemHomeSectionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The root at slot 0 holds the single include, which is bound into slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"layout_demo_sections_home"},
        new int[] {1},
        new int[] {LayoutIds.layout_demo_sections_home});
    sViewsWithIds = new SparseIntArray();
    // The containerLayout id fills slot 2, which the constructor passes as sectionLayout.
    sViewsWithIds.put(ViewIds.containerLayout, 2);
    sViewsWithIds.put(ViewIds.sectionTitle, 3);
    sViewsWithIds.put(ViewIds.sectionsContainer, 4);
    sViewsWithIds.put(ViewIds.lottieAnimation, 5);
    sViewsWithIds.put(ViewIds.sectionsGrid, 6);
  }

  public ItemHomeSectionsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemHomeSectionsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, demoSections at id 0. Slot 5 is the animation view, 4 the linear
    // container, 3 the title and 6 the grid.
    super(bindingComponent, root, 1
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (com.velrerel.homemodule.databinding.LayoutDemoSectionsHomeBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.velrerel.utility.custom_views.GridRecyclerView) bindings[6]
        );
    setContainedBinding(this.demoSections);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Value 2 is bit 1, this binding's own flag; it replaces any earlier bits, including the
        // initial -1.
        mDirtyFlags = 2L;
    }
    demoSections.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending if either this binding or the include still has work.
    if (demoSections.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    demoSections.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDemoSectionsChanged((com.velrerel.homemodule.databinding.LayoutDemoSectionsHomeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onDemoSectionsChanged(com.velrerel.homemodule.databinding.LayoutDemoSectionsHomeBinding DemoSections, int fieldId) {
    // Only the _all id sets bit 0 and returns true; other field ids return false.
    if (fieldId == BindingVariableIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Flags are cleared before the include runs its own pending bindings; no view values are set
    // here.
    executeBindingsOn(demoSections);
  }
}
