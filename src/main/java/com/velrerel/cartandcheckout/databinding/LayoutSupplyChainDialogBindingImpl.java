/*
 * Concrete binding for the supply chain dialog: mapBindings finds its five views by id in one pass
 * over the tree, the base constructor stores them, and a dirty flag records whether a binding pass
 * is pending. The constructor sets the flag and requests a rebind. executeBindings clears the
 * flag, having nothing to bind, and hasPendingBindings reads it under the same lock.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds layout_supply_chain_dialog: no variables; its views are found by id. */
public class LayoutSupplyChainDialogBindingImpl extends LayoutSupplyChainDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts are mapped.
        sIncludes = null;
        // Maps each view id to its slot, 1 to 5, in the array that mapBindings returns; the casts
        // below read the same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.closeIcon, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.messageText, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.itemList, 3);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.continueBtn, 4);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.primaryButton, 5);
    }
    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutSupplyChainDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 6 gives slots 0 to 5, which is enough for slot 5, the primary button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutSupplyChainDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag to 0 makes hasPendingBindings return false; a later invalidateAll
            // sets it back to 1.
            mDirtyFlags = 0;
        }
    }
}
