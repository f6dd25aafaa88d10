/*
 * Holds a typed reference to each view of the cash-in amount layout, so callers use final fields
 * instead of findViewById lookups. A concrete subclass passes the views to the protected
 * constructor. That constructor first sets up the ViewDataBinding base with the binding component,
 * root view and observed-field count, then stores each view. The static inflate methods are the
 * usual way in: they inflate the layout through ViewDataBinding.inflateInternal with the default
 * binding component and cast the result to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_payment_method_cashin_amount (the cash-in amount entry for a payment method), in FragmentPaymentMethodCashinAmountBindingImpl's order. */
public abstract class FragmentPaymentMethodCashinAmountBinding extends ViewDataBinding {

    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    @NonNull public final android.widget.ProgressBar progressBar;
    /**
     * A ComposeView hosts Jetpack Compose content inside this view-based layout; what it shows
     * depends on whoever calls setContent on it, since nothing in this class does.
     */
    @NonNull public final androidx.compose.ui.platform.ComposeView amountsComposeView;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout summaryLayout;
    @NonNull public final com.google.android.material.textfield.TextInputEditText amountInput;
    @NonNull public final android.widget.ImageView summaryIcon;
    @NonNull public final androidx.appcompat.widget.AppCompatImageView sideImage;
    @NonNull public final androidx.appcompat.widget.AppCompatImageView methodIcon;
    @NonNull public final androidx.appcompat.widget.LinearLayoutCompat detailsLayout;
    @NonNull public final android.widget.TextView optionText;
    @NonNull public final android.widget.CheckBox optionCheckBox;
    @NonNull public final android.widget.LinearLayout optionLayout;
    @NonNull public final android.view.View dividerView;
    @NonNull public final android.widget.TextView summaryValueText;
    @NonNull public final android.widget.TextView summaryTitleText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView methodSubtitleText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView hintText;
    @NonNull public final android.widget.TextView summaryNoteText;
    @NonNull public final android.widget.TextView confirmText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView currencyText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView amountLabelText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView errorText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView methodTitleText;
    @NonNull public final android.view.View amountUnderline;

    /**
     * Arguments are stored one to one in declaration order. Several share a type, such as
     * bottomLayout and summaryLayout or the many text views, so swapping two at the call site
     * would still compile but wire the wrong view to a field.
     */
    protected FragmentPaymentMethodCashinAmountBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout bottomLayout,
            android.widget.ProgressBar progressBar,
            androidx.compose.ui.platform.ComposeView amountsComposeView,
            androidx.constraintlayout.widget.ConstraintLayout summaryLayout,
            com.google.android.material.textfield.TextInputEditText amountInput,
            android.widget.ImageView summaryIcon,
            androidx.appcompat.widget.AppCompatImageView sideImage,
            androidx.appcompat.widget.AppCompatImageView methodIcon,
            androidx.appcompat.widget.LinearLayoutCompat detailsLayout,
            android.widget.TextView optionText,
            android.widget.CheckBox optionCheckBox,
            android.widget.LinearLayout optionLayout,
            android.view.View dividerView,
            android.widget.TextView summaryValueText,
            android.widget.TextView summaryTitleText,
            androidx.appcompat.widget.AppCompatTextView methodSubtitleText,
            androidx.appcompat.widget.AppCompatTextView hintText,
            android.widget.TextView summaryNoteText,
            android.widget.TextView confirmText,
            androidx.appcompat.widget.AppCompatTextView currencyText,
            androidx.appcompat.widget.AppCompatTextView amountLabelText,
            androidx.appcompat.widget.AppCompatTextView errorText,
            androidx.appcompat.widget.AppCompatTextView methodTitleText,
            android.view.View amountUnderline) {
        // The base constructor must run before the assignments; localFieldCount sizes the table of
        // observable fields the binding can watch.
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.amountsComposeView = amountsComposeView;
        this.summaryLayout = summaryLayout;
        this.amountInput = amountInput;
        this.summaryIcon = summaryIcon;
        this.sideImage = sideImage;
        this.methodIcon = methodIcon;
        this.detailsLayout = detailsLayout;
        this.optionText = optionText;
        this.optionCheckBox = optionCheckBox;
        this.optionLayout = optionLayout;
        this.dividerView = dividerView;
        this.summaryValueText = summaryValueText;
        this.summaryTitleText = summaryTitleText;
        this.methodSubtitleText = methodSubtitleText;
        this.hintText = hintText;
        this.summaryNoteText = summaryNoteText;
        this.confirmText = confirmText;
        this.currencyText = currencyText;
        this.amountLabelText = amountLabelText;
        this.errorText = errorText;
        this.methodTitleText = methodTitleText;
        this.amountUnderline = amountUnderline;
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; when false, root only
     * supplies layout parameters. The cast succeeds only if the binding made for this layout id is
     * of this type; otherwise it throws ClassCastException.
     */
    @NonNull
    public static FragmentPaymentMethodCashinAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentPaymentMethodCashinAmountBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_payment_method_cashin_amount, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the inflated root is attached nowhere and gets no layout
     * parameters from a parent until the caller adds it to one.
     */
    @NonNull
    public static FragmentPaymentMethodCashinAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
