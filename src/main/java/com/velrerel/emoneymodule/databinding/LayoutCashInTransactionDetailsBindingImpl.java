/*
 * Builds the transaction details sheet's binding. The static map gives nine ids slots 1 to 9,
 * mapBindings fills a ten-slot array, and the constructor casts each slot to the superclass's
 * parameter type in order. A dirty flag guarded by this object's lock records whether the pass
 * scheduled by invalidateAll has run.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for layout_cash_in_transaction_details (a cash-in transaction details sheet). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class LayoutCashInTransactionDetailsBindingImpl extends LayoutCashInTransactionDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 9.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.closeIcon, 1);
        viewIdMap.put(R.id.ivCashInDetails, 2);
        viewIdMap.put(R.id.imgSubtitleIcon, 3);
        viewIdMap.put(R.id.linearSubTitle, 4);
        viewIdMap.put(R.id.dateText, 5);
        viewIdMap.put(R.id.referenceText, 6);
        viewIdMap.put(R.id.feeText, 7);
        viewIdMap.put(R.id.currencyTxv, 8);
        viewIdMap.put(R.id.transactionList, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * -1 marks every bit dirty until invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutCashInTransactionDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine ids; for example, feeText maps to 7, so bindings[7]
        // becomes the superclass's seventh view, a TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private LayoutCashInTransactionDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose class differs from its cast, such as a non-RecyclerView at transactionList,
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Gives the same answer as a plain comparison: true while any flag bit is set, false
            // after executeBindings clears them.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every id while keeping nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observed fields exist, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
