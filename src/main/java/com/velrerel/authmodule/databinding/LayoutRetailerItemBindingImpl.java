/*
 * Maps the retailer item's name, shop name and phone text views by id into the base class. The
 * layout declares no variables, so callers fill the texts themselves. The single dirty bit is
 * raised by invalidateAll and cleared by executeBindings.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds layout_retailer_item: looks its views up by id. */
public class LayoutRetailerItemBindingImpl extends LayoutRetailerItemBinding {

    /**
     * Maps id to slot: name 1, shop name 2, phone 3, read back in that order by the constructor.
     * All three are TextView, so swapped numbers would still run but leave the fields pointing at
     * the wrong views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.retailerName, 1);
        sViewsWithIds.put(ViewIds.retailerMarketName, 2);
        sViewsWithIds.put(ViewIds.retailerPhone, 3);
    }

    /**
     * Starts with all bits set, so the binding stays pending from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutRetailerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses 4 slots for indexes up to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutRetailerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id, since there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, because no expression is bound.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
