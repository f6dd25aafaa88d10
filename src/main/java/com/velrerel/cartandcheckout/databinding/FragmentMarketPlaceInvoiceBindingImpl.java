/*
 * Binds a layout with a ConstraintLayout root in slot 0 and a ComposeView in slot 1, exposed as
 * composeView. The static id table sends the view with ViewIds.marketPlaceInvoiceComposeView to
 * slot 1, which is why mapBindings is asked for two slots. The only state tracked afterwards is
 * the dirty flag: invalidateAll sets it and executeBindings clears it. There are no variables or
 * child bindings.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class FragmentMarketPlaceInvoiceBindingImpl extends FragmentMarketPlaceInvoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The value 1 is a slot index and must match the bindings[1] cast in the private
        // constructor, or composeView gets the wrong view or a null slot.
        sViewsWithIds.put(ViewIds.marketPlaceInvoiceComposeView, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMarketPlaceInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMarketPlaceInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout put on the root so that setRootTag can store this binding
        // there instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, replacing its all-ones value with 0x1 and
        // scheduling the first bind.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
