/*
 * Exposes the thirteen views of row_loan as public final fields for callers that fill the loan
 * card in code. RowLoanBindingImpl maps the inflated tree into slots and passes slots 1 to 13 to
 * the protected constructor in parameter order. The constructor copies each view into its field
 * once. The inflate overloads inflate row_loan through ViewDataBinding.inflateInternal with the
 * default component and cast the binding it returns.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_loan (a loan card), in RowLoanBindingImpl's order. */
public abstract class RowLoanBinding extends ViewDataBinding {

    /**
     * Typed as a plain View, so callers can change only generic View properties without a cast;
     * loanCardView is typed the same way.
     */
    @NonNull public final android.view.View clLoanDetails;
    @NonNull public final android.widget.TextView currencyText;
    @NonNull public final android.widget.TextView dueDateText;
    @NonNull public final android.widget.ImageView ivLoanLogo;
    @NonNull public final android.view.View loanCardView;
    @NonNull public final android.widget.TextView loanTitleText;
    @NonNull public final android.widget.TextView outstandingAmountText;
    @NonNull public final android.widget.TextView outstandingCurrencyText;
    @NonNull public final android.widget.TextView paidAmountText;
    @NonNull public final android.widget.TextView paidCurrencyText;
    @NonNull public final android.widget.TextView totalAmountText;
    @NonNull public final android.widget.TextView tvActiveLoans;
    @NonNull public final android.widget.TextView tvLoanStatus;

    /**
     * Parameters must stay in the order in which RowLoanBindingImpl casts its slots; swapping two
     * TextView parameters here would compile and silently bind the wrong views.
     */
    protected RowLoanBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View clLoanDetails,
            android.widget.TextView currencyText,
            android.widget.TextView dueDateText,
            android.widget.ImageView ivLoanLogo,
            android.view.View loanCardView,
            android.widget.TextView loanTitleText,
            android.widget.TextView outstandingAmountText,
            android.widget.TextView outstandingCurrencyText,
            android.widget.TextView paidAmountText,
            android.widget.TextView paidCurrencyText,
            android.widget.TextView totalAmountText,
            android.widget.TextView tvActiveLoans,
            android.widget.TextView tvLoanStatus) {
        super(bindingComponent, root, localFieldCount);
        this.clLoanDetails = clLoanDetails;
        this.currencyText = currencyText;
        this.dueDateText = dueDateText;
        this.ivLoanLogo = ivLoanLogo;
        this.loanCardView = loanCardView;
        this.loanTitleText = loanTitleText;
        this.outstandingAmountText = outstandingAmountText;
        this.outstandingCurrencyText = outstandingCurrencyText;
        this.paidAmountText = paidAmountText;
        this.paidCurrencyText = paidCurrencyText;
        this.totalAmountText = totalAmountText;
        this.tvActiveLoans = tvActiveLoans;
        this.tvLoanStatus = tvLoanStatus;
    }

    @NonNull
    public static RowLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds only if the binding returned for row_loan extends this class.
        return (RowLoanBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_loan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLoanBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached row, which the caller adds to a
        // container.
        return inflate(inflater, null, false);
    }
}
