/*
 * Binds the product item layout, a LinearLayout root with seven identified views, to typed fields
 * through an 8-slot array filled by mapBindings. The layout has no variables, so the binding state
 * is one dirty bit: invalidateAll raises it, executeBindings clears it and hasPendingBindings
 * reads it.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ItemProductBindingImpl extends ItemProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 7 in layout order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.prod_name, 1);
        sViewsWithIds.put(ViewIds.prod_thumb, 2);
        sViewsWithIds.put(ViewIds.prod_info, 3);
        sViewsWithIds.put(ViewIds.prod_quantity, 4);
        sViewsWithIds.put(ViewIds.prod_price, 5);
        sViewsWithIds.put(ViewIds.prod_unit, 6);
        sViewsWithIds.put(ViewIds.prod_total, 7);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ItemProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots hold the root plus seven ids. prod_total, at slot 7, is the highest index the
        // array must reach.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are passed in the parent's parameter order, so prod_total (slot 7) comes first and
        // prod_name (slot 1) comes last. Swapping two entries here would hand a view to the wrong
        // field.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[7]
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[1]
                );
        // Slot 0 is the root view, cast to the LinearLayout the layout declares as its root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which, with no variables, only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings: the field starts with
            // every bit set, and invalidateAll then sets bit 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
