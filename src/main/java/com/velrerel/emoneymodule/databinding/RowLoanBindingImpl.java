/*
 * Binds row_loan. The public constructor has mapBindings collect the root and thirteen id-mapped
 * views into a fourteen-slot array. The private constructor casts slots 1 to 13 into
 * RowLoanBinding's fields and keeps slot 0 as the root LinearLayout. No data flows through the
 * binding, so invalidateAll, hasPendingBindings and executeBindings only set, read and clear one
 * dirty flag under the binding's lock.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for row_loan (a loan card). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class RowLoanBindingImpl extends RowLoanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 13.
        viewIdMap = new android.util.SparseIntArray();
        // Each id maps to the slot whose cast in the private constructor matches its view type;
        // for example, ivLoanLogo goes to slot 4, which is cast to ImageView.
        viewIdMap.put(R.id.clLoanDetails, 1);
        viewIdMap.put(R.id.currencyText, 2);
        viewIdMap.put(R.id.dueDateText, 3);
        viewIdMap.put(R.id.ivLoanLogo, 4);
        viewIdMap.put(R.id.loanCardView, 5);
        viewIdMap.put(R.id.loanTitleText, 6);
        viewIdMap.put(R.id.outstandingAmountText, 7);
        viewIdMap.put(R.id.outstandingCurrencyText, 8);
        viewIdMap.put(R.id.paidAmountText, 9);
        viewIdMap.put(R.id.paidCurrencyText, 10);
        viewIdMap.put(R.id.totalAmountText, 11);
        viewIdMap.put(R.id.tvActiveLoans, 12);
        viewIdMap.put(R.id.tvLoanStatus, 13);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public RowLoanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root slot plus the thirteen mapped ids, so this count must grow with
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private RowLoanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
        );
        // The root must be a LinearLayout, or this cast throws when the binding is built.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty until the scheduled pass runs executeBindings, which only
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so that this write and the clear in executeBindings don't interleave.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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
        // Returns false because localFieldCount is 0, so no observable is ever registered to
        // report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
