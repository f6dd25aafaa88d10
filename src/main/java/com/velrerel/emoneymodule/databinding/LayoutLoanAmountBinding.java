/*
 * Holds the eight views of the loan amount layout: two buttons, three text views, an image and two
 * plain views. The binding is created by inflating that layout. Both inflate overloads reach
 * inflateInternal, and a subclass passes its looked-up views into the protected constructor, which
 * stores each one once in a final field.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_loan_amount (the outstanding loans amount block), in LayoutLoanAmountBindingImpl's order. */
public abstract class LayoutLoanAmountBinding extends ViewDataBinding {

    @NonNull public final android.widget.Button btnPayCredit;
    /**
     * Typed as plain View, like viewInfoBackground, so any widget with this id fits.
     */
    @NonNull public final android.view.View clCreditMessage;
    @NonNull public final android.widget.TextView currencyLabel;
    @NonNull public final android.widget.Button historyButton;
    @NonNull public final android.widget.TextView loanAmountText;
    @NonNull public final android.widget.ImageView statusIcon;
    @NonNull public final android.widget.TextView statusMessage;
    @NonNull public final android.view.View viewInfoBackground;

    /**
     * The eight views are stored in the order given, so a caller passing them out of order puts
     * views in the wrong fields.
     */
    protected LayoutLoanAmountBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.Button btnPayCredit,
            android.view.View clCreditMessage,
            android.widget.TextView currencyLabel,
            android.widget.Button historyButton,
            android.widget.TextView loanAmountText,
            android.widget.ImageView statusIcon,
            android.widget.TextView statusMessage,
            android.view.View viewInfoBackground) {
        super(bindingComponent, root, localFieldCount);
        this.btnPayCredit = btnPayCredit;
        this.clCreditMessage = clCreditMessage;
        this.currencyLabel = currencyLabel;
        this.historyButton = historyButton;
        this.loanAmountText = loanAmountText;
        this.statusIcon = statusIcon;
        this.statusMessage = statusMessage;
        this.viewInfoBackground = viewInfoBackground;
    }

    /**
     * The cast relies on this layout id's binding extending this type. attachToRoot true with a
     * null root makes LayoutInflater throw.
     */
    @NonNull
    public static LayoutLoanAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutLoanAmountBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_loan_amount, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoanAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and the view is left for
        // the caller to attach.
        return inflate(inflater, null, false);
    }
}
