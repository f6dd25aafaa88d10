/*
 * Binds row_loans_header, whose content is two included layouts held as child bindings.
 * mapBindings, guided by includedLayouts, puts the root in slot 0 and the child bindings in slots
 * 1 and 2, and the constructor registers both as contained bindings. invalidateAll,
 * hasPendingBindings and executeBindings handle this binding's own dirty flag and then both
 * children, and setLifecycleOwner passes the owner down. As a result, the header counts as pending
 * while either child is.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for row_loans_header (the loans list header). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class RowLoansHeaderBindingImpl extends RowLoansHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Sized 3 to match the slot count passed to mapBindings.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Index 0 attaches both includes to the root; slots 1 and 2 receive the bindings of
        // layout_loan_amount and layout_loan_onboarding, in that order.
        includedLayouts.setIncludes(0, new String[]{"layout_loan_amount", "layout_loan_onboarding"}, new int[]{1, 2}, new int[]{R.layout.layout_loan_amount, R.layout.layout_loan_onboarding});
        // Slot 0 is the root, so the views take slots 1 to 2.
        viewIdMap = new android.util.SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public RowLoansHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private RowLoansHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LayoutLoanAmountBinding) bindings[1]
                , (LayoutLoanOnboardingBinding) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering each child as contained makes its rebind requests go through this header's
        // binding.
        setContainedBinding(this.includeLoanAmount);
        setContainedBinding(this.loanOnboardingLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Children are invalidated too, so one rebind of the header refreshes them as well.
        includeLoanAmount.invalidateAll();
        loanOnboardingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // A child that still has pending work keeps the header reported as pending even after its
        // own flag is cleared.
        if (includeLoanAmount.hasPendingBindings()) return true;
        if (loanOnboardingLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both children so they follow the header's lifecycle.
        includeLoanAmount.setLifecycleOwner(lifecycleOwner);
        loanOnboardingLayout.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0L;
        }
        // Runs after the header's flag is cleared and executes each child's pending pass within
        // this one.
        executeBindingsOn(includeLoanAmount);
        executeBindingsOn(loanOnboardingLayout);
    }
}
