/*
 * Binds the balance card that the wallet screen includes. mapBindings fills a five-slot array,
 * with the root at 0 and the four views with ids at 1 to 4, and the private constructor casts them
 * into the parent's fields. FragmentWalletBindingImpl also sets and checks this binding's dirty
 * bit, through invalidateAll and hasPendingBindings.
 */
package com.velrerel.walletmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velrerel.walletmodule.R;

/**
 * Binds layout/layout_wallet_balance: the root in slot 0, the views by id after it.
 */
public class LayoutWalletBalanceBindingImpl extends LayoutWalletBalanceBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 must stay in step with the constructor's casts; slot 0 is the root.
        sViewsWithIds.put(R.id.balanceTv, 1);
        sViewsWithIds.put(R.id.currencyTv, 2);
        sViewsWithIds.put(R.id.pelteTiaTv, 3);
        sViewsWithIds.put(R.id.actionBtn, 4);
    }
    private long mDirtyFlags = 0x1L;

    public LayoutWalletBalanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutWalletBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with a pass pending; as an included layout, its pending bindings run when the
        // wallet screen's executeBindings calls executeBindingsOn on it.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the dirty bit is cleared; no view is written, so the texts keep whatever other
            // code sets.
            mDirtyFlags = 0;
        }
    }
}
