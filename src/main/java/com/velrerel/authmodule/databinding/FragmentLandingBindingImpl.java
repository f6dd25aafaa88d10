/*
 * Binds a static landing screen that has no variables and no observed fields. The constructor
 * fills nine slots, hands eight views to the superclass, keeps the root itself and asks for one
 * pass, which only clears the dirty flag.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.ViewIds;

import android.view.View;

public class FragmentLandingBindingImpl extends FragmentLandingBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and the ids fill slots 1 to 8, which is why mapBindings is given 9. For
     * example landingList maps to 6 and is cast to RecyclerView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.landingHeader, 1);
        sViewsWithIds.put(ViewIds.logoImage, 2);
        sViewsWithIds.put(ViewIds.landingTitle, 3);
        sViewsWithIds.put(ViewIds.landingContent, 4);
        sViewsWithIds.put(ViewIds.landingDescription, 5);
        sViewsWithIds.put(ViewIds.landingList, 6);
        sViewsWithIds.put(ViewIds.contentView, 7);
        sViewsWithIds.put(ViewIds.landingButton, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so the slots appear out of order,
        // starting with slot 5 (landingDescription).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Swaps the all-ones initial flag value for the single invalidate-all bit and schedules
        // the pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist: the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (field count 0), so no change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass just clears the flag so that hasPendingBindings returns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
