/*
 * Binds the transactions screen's root, list and empty-state text. mapBindings fills a three-slot
 * array whose slots 1 and 2 come from the ids put in sViewsWithIds, and the private constructor
 * casts them into the parent's fields. The binding has no variables or observed fields, so its one
 * dirty bit only marks that a pass is pending until executeBindings clears it.
 */
package com.velrerel.walletmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velrerel.walletmodule.R;

/**
 * Binds layout/fragment_wallet_transactions: the root in slot 0, the views by id after it.
 */
public class FragmentWalletTransactionsBindingImpl extends FragmentWalletTransactionsBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor; slot 0 is taken by
        // the root.
        sViewsWithIds.put(R.id.transactionsRecyclerview, 1);
        sViewsWithIds.put(R.id.tvEmptyTransactions, 2);
    }
    private long mDirtyFlags = 0x1L;

    public FragmentWalletTransactionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentWalletTransactionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setListener(androidx.fragment.app.Fragment listener) {
        // Only assigns the field, with no dirty bit or rebind request.
        this.mListener = listener;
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
        // No variable id is accepted; the listener is set through setListener instead.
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
