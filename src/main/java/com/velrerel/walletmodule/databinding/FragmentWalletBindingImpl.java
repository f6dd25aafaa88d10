/*
 * Wires the wallet balance screen's views to FragmentWalletBinding. mapBindings fills a two-slot
 * array, with the root at 0 and the included balance card's binding at 1. The private constructor
 * hands slot 1 to the parent and registers it as a contained binding. Dirty state is one bit in
 * mDirtyFlags; invalidateAll and hasPendingBindings also reach into the child, and executeBindings
 * clears the bit and then runs the child's pending bindings.
 */
package com.velrerel.walletmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velrerel.walletmodule.R;

/**
 * Binds layout/fragment_wallet: the root in slot 0, the views by id after it, the included layouts through their tags.
 */
public class FragmentWalletBindingImpl extends FragmentWalletBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(2);
        // The include sits on the root (slot 0) and its binding goes to slot 1, so the
        // IncludedLayouts size of 2 and the mapBindings count of 2 must agree.
        sIncludes.setIncludes(0, new String[] {"layout_wallet_balance"}, new int[] {1}, new int[] {R.layout.layout_wallet_balance});
        sViewsWithIds = new SparseIntArray();
    }
    /**
     * Starts at 1, so a new binding reports pending bindings before its first pass.
     */
    private long mDirtyFlags = 0x1L;

    public FragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velrerel.walletmodule.databinding.LayoutWalletBalanceBinding) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.balanceLayout);
        // The root's layout tag was cleared just above; this call puts the binding itself on the
        // root so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFragment(com.velrerel.walletmodule.platform.view.wallet.balance.WalletFragment fragment) {
        // Only assigns the field; no dirty bit is set and no rebind is requested.
        this.mFragment = fragment;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the child too means a full rebind covers the balance card as well as this
        // layout.
        balanceLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (balanceLayout.hasPendingBindings()) return true;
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
            // The bit is cleared under the lock before the child runs, so a bit set again during
            // the child's pass stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(balanceLayout);
    }
}
