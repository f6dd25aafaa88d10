/*
 * Builds the data binding object for the loan amount layout. The static id map tells the library's
 * mapBindings which array slot each view lands in. The private constructor casts those slots and
 * hands them to the superclass in slot order. A dirty flag, set at construction and cleared by
 * executeBindings, records whether a scheduled binding pass is still owed.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for layout_add_loan_amount (the loan payment amount entry). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class LayoutAddLoanAmountBindingImpl extends LayoutAddLoanAmountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Keyed by view id and valued by array slot; mapBindings uses it to place each matched view,
     * so an id left out here leaves its slot null.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 12.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.loanAmountField, 1);
        viewIdMap.put(R.id.loanContinueButton, 2);
        viewIdMap.put(R.id.loanAmountInput, 3);
        viewIdMap.put(R.id.loanAmountErrorLayout, 4);
        viewIdMap.put(R.id.loanWarningLayout, 5);
        viewIdMap.put(R.id.toolbar, 6);
        viewIdMap.put(R.id.loanAmountErrorText, 7);
        viewIdMap.put(R.id.loanOwnedBalanceText, 8);
        viewIdMap.put(R.id.loanBalanceCurrencyText, 9);
        viewIdMap.put(R.id.loanAmountCurrencyText, 10);
        viewIdMap.put(R.id.loanWarningText, 11);
        viewIdMap.put(R.id.loanSuggestedAmountText, 12);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so the object counts as dirty even before the
     * constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutAddLoanAmountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the root plus the twelve mapped ids; for example, loanAmountInput maps
        // to 3, so bindings[3] is cast to AppCompatEditText and passed as the third view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }

    private LayoutAddLoanAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slot order 1 to 12, and the 0 declares no observed fields; a view whose
        // class differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is only read while mapping, so it is cleared once the array exists.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs outside the lock; it only schedules executeBindings rather than calling it
        // directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // For example, 1 after invalidateAll becomes 0 here, so hasPendingBindings turns false
            // until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}
