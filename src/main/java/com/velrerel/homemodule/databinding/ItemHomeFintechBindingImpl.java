/*
 * Finds the fintech card's title and balance once and hands them to the parent's final fields.
 * Nothing is observed, no variables exist and executeBindings does no work, so adapter code fills
 * both views directly.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Binds item_home_fintech.xml: its title and balance, found by id; no expressions. */
public class ItemHomeFintechBindingImpl extends ItemHomeFintechBinding {
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.velrerel.homemodule.R.id.fintechTitle, 1);
        sViewsWithIds.put(com.velrerel.homemodule.R.id.fintechBalance, 2);
    }

    public ItemHomeFintechBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No included layouts, hence null. The 3 slots cover the root at 0, the title at 1 and the
        // balance at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemHomeFintechBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view at either id that is not a TextView fails the cast with ClassCastException while
        // the binding is built.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Posts a rebind whose executeBindings is empty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    }
}
