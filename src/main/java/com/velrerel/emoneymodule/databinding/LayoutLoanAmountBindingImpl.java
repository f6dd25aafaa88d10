/*
 * Turns an inflated layout_loan_amount tree into a binding. The public constructor has mapBindings
 * gather the root and eight id-tagged views into a nine-slot array, and the private constructor
 * hands slots 1 to 8 to the superclass in a fixed order. One dirty flag, guarded by the instance
 * lock, links the rest: invalidateAll raises it and asks for a rebind, hasPendingBindings reads
 * it, and executeBindings lowers it.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for layout_loan_amount (the outstanding loans amount block). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class LayoutLoanAmountBindingImpl extends LayoutLoanAmountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // No included layouts are bound, so mapBindings receives null for them.
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 8.
        viewIdMap = new android.util.SparseIntArray();
        // Each entry ties a view id to its slot in the bindings array. The slot must match the
        // index the private constructor reads, or the wrong view reaches the superclass and its
        // cast fails.
        viewIdMap.put(R.id.btnPayCredit, 1);
        viewIdMap.put(R.id.clCreditMessage, 2);
        viewIdMap.put(R.id.currencyLabel, 3);
        viewIdMap.put(R.id.historyButton, 4);
        viewIdMap.put(R.id.loanAmountText, 5);
        viewIdMap.put(R.id.statusIcon, 6);
        viewIdMap.put(R.id.statusMessage, 7);
        viewIdMap.put(R.id.viewInfoBackground, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to 1 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutLoanAmountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array length: slot 0 for the root plus the eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private LayoutLoanAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[8]
        );
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException during construction.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag now that the view tree has been mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view later, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the synchronized block, so the lock is not held while the pass is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Right after construction the flag is 1, so this reports true until executeBindings
            // has run once.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // With zero local fields, no change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass; no view is written.
            mDirtyFlags = 0L;
        }
    }
}
