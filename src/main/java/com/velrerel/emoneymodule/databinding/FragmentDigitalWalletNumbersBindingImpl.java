/*
 * Concrete binding for the digital wallet numbers layout, whose root here is a ConstraintLayout.
 * mapBindings walks the inflated tree and fills an eleven-slot array, with viewIdMap placing the
 * ten children at slots 1 to 10 by resource id. The private constructor casts each slot to its
 * view type, passes them to the base class and keeps slot 0 as the root. mDirtyFlags is the only
 * mutable state: invalidateAll sets it to 1, hasPendingBindings tests it and executeBindings
 * resets it, each inside the instance lock.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_digital_wallet_numbers (the saved digital wallet numbers: hint, list, add / why-not actions, the no-wallets state). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentDigitalWalletNumbersBindingImpl extends FragmentDigitalWalletNumbersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 10.
        viewIdMap = new android.util.SparseIntArray();
        // Each number is the slot the private constructor reads. For example, rvWallets at 4 is
        // cast to RecyclerView and passed fourth.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.tvNumbersHint, 2);
        viewIdMap.put(R.id.tvMaxNumbers, 3);
        viewIdMap.put(R.id.rvWallets, 4);
        viewIdMap.put(R.id.tvAddNewNumber, 5);
        viewIdMap.put(R.id.tvWhyCantAddNew, 6);
        viewIdMap.put(R.id.walletPlaceholder, 7);
        viewIdMap.put(R.id.btnAddFirstWallet, 8);
        viewIdMap.put(R.id.btnInfo, 9);
        // The Group takes slot 10, the last one, which is why mapBindings below is given 11 slots.
        viewIdMap.put(R.id.groupNoWalletsAdded, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * All bits are set until invalidateAll in the constructor stores 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentDigitalWalletNumbersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private FragmentDigitalWalletNumbersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.Button) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[10]
        );
        // The root is cast to ConstraintLayout, which holds only while the layout's top element is
        // one; otherwise construction fails.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requested outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read and returned while the lock is held.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The id and value are both ignored, and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are reset; no view gets a value.
            mDirtyFlags = 0L;
        }
    }
}
