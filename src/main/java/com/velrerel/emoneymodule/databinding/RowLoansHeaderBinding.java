/*
 * Gives row_loans_header typed access to its two included layouts as child bindings, which the
 * protected constructor stores from slots 1 and 2 of RowLoansHeaderBindingImpl. The inflate
 * overloads build the header through ViewDataBinding.inflateInternal with the default component.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_loans_header (the loans list header), in RowLoansHeaderBindingImpl's order. */
public abstract class RowLoansHeaderBinding extends ViewDataBinding {

    /**
     * Holds a whole child binding, not a view; the included layout's own views are reached through
     * it.
     */
    @NonNull public final LayoutLoanAmountBinding includeLoanAmount;
    @NonNull public final LayoutLoanOnboardingBinding loanOnboardingLayout;

    protected RowLoansHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            LayoutLoanAmountBinding includeLoanAmount,
            LayoutLoanOnboardingBinding loanOnboardingLayout) {
        super(bindingComponent, root, localFieldCount);
        this.includeLoanAmount = includeLoanAmount;
        this.loanOnboardingLayout = loanOnboardingLayout;
    }

    @NonNull
    public static RowLoansHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast assumes the binding returned for row_loans_header is of this type.
        return (RowLoansHeaderBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_loans_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLoansHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the header unattached, leaving placement to the caller.
        return inflate(inflater, null, false);
    }
}
