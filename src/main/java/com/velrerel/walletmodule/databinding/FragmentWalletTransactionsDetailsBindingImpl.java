/*
 * Binds the transaction details screen. mapBindings fills a 13-slot array, with the root at 0 and
 * the twelve views with ids at the slots set in sViewsWithIds. The private constructor then casts
 * each slot to its declared type. With no variables and no observed fields, executeBindings only
 * clears the dirty bit, so this class never writes to the views.
 */
package com.velrerel.walletmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velrerel.walletmodule.R;

/**
 * Binds layout/fragment_wallet_transactions_details: the root in slot 0, the views by id after it.
 */
public class FragmentWalletTransactionsDetailsBindingImpl extends FragmentWalletTransactionsDetailsBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so the views are found only through sViewsWithIds and the
        // root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match the cast at the same index in the private constructor; a view
        // whose type differs from its cast throws ClassCastException when the binding is built.
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.amountText, 3);
        sViewsWithIds.put(R.id.currencyText, 4);
        sViewsWithIds.put(R.id.amountTypeText, 5);
        sViewsWithIds.put(R.id.reasonText, 6);
        sViewsWithIds.put(R.id.transactionIdText, 7);
        sViewsWithIds.put(R.id.transactionTypeText, 8);
        sViewsWithIds.put(R.id.dateText, 9);
        sViewsWithIds.put(R.id.orderIdLabel, 10);
        sViewsWithIds.put(R.id.orderIdText, 11);
        sViewsWithIds.put(R.id.orderDetailsButton, 12);
    }
    private long mDirtyFlags = 0x1L;

    public FragmentWalletTransactionsDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is one root slot plus the twelve ids above, so the count must cover the highest slot,
        // 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentWalletTransactionsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a pass, so hasPendingBindings reports true until that
        // pass runs.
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
        // No variable ids are handled; every call reports false.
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
