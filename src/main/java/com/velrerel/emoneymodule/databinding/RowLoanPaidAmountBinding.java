/*
 * Exposes the five TextViews of row_loan_paid_amount as public final fields. The protected
 * constructor fills them once from slots 1 to 5 of RowLoanPaidAmountBindingImpl. The inflate
 * overloads build the row through ViewDataBinding.inflateInternal with the default component.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_loan_paid_amount (a paid loan amount row), in RowLoanPaidAmountBindingImpl's order. */
public abstract class RowLoanPaidAmountBinding extends ViewDataBinding {

    @NonNull public final android.widget.TextView tvCurrency;
    @NonNull public final android.widget.TextView tvLoanPaidStatus;
    @NonNull public final android.widget.TextView tvOrderId;
    @NonNull public final android.widget.TextView tvPaidAmount;
    @NonNull public final android.widget.TextView tvSupplierName;

    /**
     * All five parameters are TextViews, so reordering them would still compile but hand each
     * field the wrong view; the order must match the Impl's slots.
     */
    protected RowLoanPaidAmountBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView tvCurrency,
            android.widget.TextView tvLoanPaidStatus,
            android.widget.TextView tvOrderId,
            android.widget.TextView tvPaidAmount,
            android.widget.TextView tvSupplierName) {
        super(bindingComponent, root, localFieldCount);
        this.tvCurrency = tvCurrency;
        this.tvLoanPaidStatus = tvLoanPaidStatus;
        this.tvOrderId = tvOrderId;
        this.tvPaidAmount = tvPaidAmount;
        this.tvSupplierName = tvSupplierName;
    }

    @NonNull
    public static RowLoanPaidAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast assumes the binding returned for row_loan_paid_amount is of this type.
        return (RowLoanPaidAmountBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_loan_paid_amount, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLoanPaidAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the row comes back unattached.
        return inflate(inflater, null, false);
    }
}
