/*
 * Resolves the country dialog's views and exposes them through LayoutChangeCountryDialogBinding.
 * With no variables and no observable fields, the dirty flag only records the constructor's full
 * invalidation, and executeBindings clears it without touching any view.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutChangeCountryDialogBindingImpl extends LayoutChangeCountryDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are found by id. Slot 0, the root, comes from its binding tag, which the
        // constructor clears.
        sViewsWithIds.put(ViewIds.dialogContentLayout, 1);
        sViewsWithIds.put(ViewIds.dialogTitleText, 2);
        sViewsWithIds.put(ViewIds.dialogCountryList, 3);
    }

    /**
     * The root is held here because the base class exposes only the three inner views.
     */
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public LayoutChangeCountryDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutChangeCountryDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (ConstraintLayout) bindings[1], (RecyclerView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is ever set; it replaces the initial -1L when the constructor calls
            // this method.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id without storing anything, because the layout binds no variables.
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
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
