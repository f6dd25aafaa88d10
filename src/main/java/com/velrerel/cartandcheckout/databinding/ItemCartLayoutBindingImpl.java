/*
 * Maps the item layout into fourteen slots, with the root in slot 0 and the thirteen views that
 * have ids in slots 1 to 13. It passes those views to the base class in slot order. With no
 * variables or observed fields, executeBindings only clears the dirty flag that invalidateAll
 * sets. So hasPendingBindings tracks just whether a binding pass has run since the last
 * invalidation.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_cart_layout: no variables; its views are found by id. */
public class ItemCartLayoutBindingImpl extends ItemCartLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot that the private constructor reads for the matching view. Adding a
        // view means a new slot here, a larger count in mapBindings and a new cast below.
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.headerLayout, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.supplyChainNameTv, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.productsCountTv, 3);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.productsRecyclerView, 4);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.totalPriceTv, 5);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.successIcon, 6);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.minTicketSizeIcon, 7);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.minTicketSizeLabelTv, 8);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.minTicketSizeValueTv, 9);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.warningLayout, 10);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.warningIcon, 11);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.warningTextTv, 12);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.warningValueTv, 13);
    }
    /**
     * -1 marks all bits dirty until the constructor's invalidateAll sets 1; the only test ever
     * made is whether it is zero.
     */
    private long mDirtyFlags = -1L;

    public ItemCartLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root's slot 0 plus slots 1 to 13, and it must exceed the highest slot number
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ItemCartLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout at that slot; a mismatch fails here
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]);
        root.setTag(null);
        setRootTag(root);
        // Leaves the binding pending, so requestRebind schedules a first binding pass.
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
            // Read inside the lock that executeBindings and invalidateAll also take, so a long
            // written on another thread is not read half-updated.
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
            mDirtyFlags = 0;
        }
    }
}
