/*
 * Maps the section row's container, badge, label and check views by id into the base class, where
 * callers set them directly. No variables or expressions are bound. invalidateAll raises a dirty
 * bit and asks for a rebind, and executeBindings only clears it.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds layout_register_category_item: looks its views up by id. */
public class LayoutRegisterCategoryItemBindingImpl extends LayoutRegisterCategoryItemBinding {

    /**
     * Maps id to slot: 1 container LinearLayout, 2 badge image, 3 label text, 4 check image. Each
     * number must match the type cast at that slot in the constructor, or construction fails with
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sectionRow, 1);
        sViewsWithIds.put(ViewIds.sectionBadge, 2);
        sViewsWithIds.put(ViewIds.sectionLabel, 3);
        sViewsWithIds.put(ViewIds.sectionCheck, 4);
    }

    private long mDirtyFlags = -1L;

    public LayoutRegisterCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses 5 slots, one above the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutRegisterCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (android.widget.TextView) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[4]);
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
     * Refuses every variable id with false, since the layout declares none.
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
     * Clears the flag and binds nothing.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
