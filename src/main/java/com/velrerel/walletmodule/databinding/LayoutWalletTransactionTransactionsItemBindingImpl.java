/*
 * A binding that declares no variables. mapBindings collects the layout's views into an array, and
 * the seven text views are handed to the base constructor. A single dirty flag marks only the
 * first bind: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 * hasPendingBindings is therefore true only between those two calls. setVariable and onFieldChange
 * accept nothing.
 */
package com.velrerel.walletmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velrerel.walletmodule.R;

/**
 * Binds layout/layout_wallet_transaction_transactions_item: the root in slot 0, the views by id after it.
 */
public class LayoutWalletTransactionTransactionsItemBindingImpl extends LayoutWalletTransactionTransactionsItemBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the array that mapBindings fills and must match the index cast
        // in the private constructor; for example, R.id.monthText lands in bindings[1] and becomes
        // monthText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.monthText, 1);
        sViewsWithIds.put(R.id.dayText, 2);
        sViewsWithIds.put(R.id.reasonText, 3);
        sViewsWithIds.put(R.id.timeText, 4);
        sViewsWithIds.put(R.id.amountText, 5);
        sViewsWithIds.put(R.id.currencyText, 6);
        sViewsWithIds.put(R.id.amountTypeText, 7);
    }
    /**
     * Starting at 0x1 means a new binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = 0x1L;

    public LayoutWalletTransactionTransactionsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the array size: slot 0 for the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutWalletTransactionTransactionsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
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
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout has no variables to take.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll sets it with; there are no values to
            // write to the views.
            mDirtyFlags = 0;
        }
    }
}
