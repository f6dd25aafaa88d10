/*
 * Binds the current orders card without data: the CardView root fills slot 0 and four child views
 * are found by id into slots 1 to 4. Construction routes them into the parent's fields, clears the
 * root's tag, marks the root and requests a rebind that only resets the dirty flag.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class LayoutHomeCurrentOrdersBindingImpl extends LayoutHomeCurrentOrdersBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.orders_icon, 1);
        sViewsWithIds.put(ViewIds.orders_count, 2);
        sViewsWithIds.put(ViewIds.orders_title, 3);
        // Slot 4, the arrow, is the highest index and fits the size 5 passed to mapBindings.
        sViewsWithIds.put(ViewIds.orders_arrow, 4);
    }

    private long mDirtyFlags = -1L;

    public LayoutHomeCurrentOrdersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutHomeCurrentOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is card, title, icon, arrow, count, so the slots are passed as 0, 3, 1, 4,
        // 2.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[2]
            );
        this.ordersCard.setTag(null);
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
            // Nonzero flags, including the starting -1, mean a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
}
