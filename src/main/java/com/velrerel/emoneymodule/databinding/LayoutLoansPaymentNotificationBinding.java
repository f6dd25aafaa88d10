/*
 * Base type for the layout_loans_payment_notification binding. It keeps references to two text
 * views, set once in the constructor, and provides inflate helpers through the data binding
 * runtime.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_loans_payment_notification (the loan payment notification), in LayoutLoansPaymentNotificationBindingImpl's order. */
public abstract class LayoutLoansPaymentNotificationBinding extends ViewDataBinding {

    /**
     * Filled from slot 1 of the implementation's array, which viewIdMap ties to
     * R.id.tvLoanPaymentDetails.
     */
    @NonNull public final android.widget.TextView tvLoanPaymentDetails;
    /**
     * Filled from slot 2, mapped from R.id.tvLoanPaymentMessage.
     */
    @NonNull public final android.widget.TextView tvLoanPaymentMessage;

    /**
     * Both parameters are TextViews, so swapping their order at a call site would go unnoticed by
     * the compiler and store each view in the other's field.
     */
    protected LayoutLoansPaymentNotificationBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView tvLoanPaymentDetails,
            android.widget.TextView tvLoanPaymentMessage) {
        super(bindingComponent, root, localFieldCount);
        this.tvLoanPaymentDetails = tvLoanPaymentDetails;
        this.tvLoanPaymentMessage = tvLoanPaymentMessage;
    }

    @NonNull
    public static LayoutLoansPaymentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the notification layout and casts the binding that the runtime creates to this
        // type.
        return (LayoutLoansPaymentNotificationBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_loans_payment_notification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoansPaymentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must add the returned root to a hierarchy itself.
        return inflate(inflater, null, false);
    }
}
