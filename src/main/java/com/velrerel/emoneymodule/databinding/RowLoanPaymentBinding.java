/*
 * Exposes the four TextViews of row_loan_payment as public final fields, which the protected
 * constructor fills once from the slots of RowLoanPaymentBindingImpl. The inflate overloads create
 * the row through ViewDataBinding.inflateInternal with the default component and cast the result.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_loan_payment (a loan payment row), in RowLoanPaymentBindingImpl's order. */
public abstract class RowLoanPaymentBinding extends ViewDataBinding {

    @NonNull public final android.widget.TextView dateText;
    @NonNull public final android.widget.TextView detailText;
    @NonNull public final android.widget.TextView statusText;
    @NonNull public final android.widget.TextView titleText;

    /**
     * Parameter order must match the Impl: slot 1 is dateText and slot 4 is titleText. All four
     * are TextViews, so a swap would still compile.
     */
    protected RowLoanPaymentBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView dateText,
            android.widget.TextView detailText,
            android.widget.TextView statusText,
            android.widget.TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.titleText = titleText;
    }

    @NonNull
    public static RowLoanPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RowLoanPaymentBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_loan_payment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLoanPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach, so the caller places the row.
        return inflate(inflater, null, false);
    }
}
