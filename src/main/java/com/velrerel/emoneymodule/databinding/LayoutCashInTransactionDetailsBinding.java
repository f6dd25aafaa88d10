/*
 * Holds the transaction details sheet's nine views as public final fields. The subclass casts
 * slots 1 to 9 of its mapped array and passes them to this constructor in that order. The static
 * inflate methods ask the data binding library to build that subclass for the layout and cast it
 * back to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_cash_in_transaction_details (a cash-in transaction details sheet), in LayoutCashInTransactionDetailsBindingImpl's order. */
public abstract class LayoutCashInTransactionDetailsBinding extends ViewDataBinding {

    @NonNull public final android.widget.ImageView closeIcon;
    @NonNull public final android.widget.ImageView ivCashInDetails;
    @NonNull public final android.widget.ImageView imgSubtitleIcon;
    /**
     * Typed as a plain View, so whatever class the layout uses for this id fits.
     */
    @NonNull public final android.view.View linearSubTitle;
    @NonNull public final android.widget.TextView dateText;
    @NonNull public final android.widget.TextView referenceText;
    @NonNull public final android.widget.TextView feeText;
    @NonNull public final android.widget.TextView currencyTxv;
    @NonNull public final androidx.recyclerview.widget.RecyclerView transactionList;

    /**
     * Parameter order must match the subclass's slot order. Four TextViews and three ImageViews
     * sit side by side, so swapping two of the same type, such as dateText and referenceText,
     * compiles yet binds the wrong view.
     */
    protected LayoutCashInTransactionDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView closeIcon,
            android.widget.ImageView ivCashInDetails,
            android.widget.ImageView imgSubtitleIcon,
            android.view.View linearSubTitle,
            android.widget.TextView dateText,
            android.widget.TextView referenceText,
            android.widget.TextView feeText,
            android.widget.TextView currencyTxv,
            androidx.recyclerview.widget.RecyclerView transactionList) {
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.ivCashInDetails = ivCashInDetails;
        this.imgSubtitleIcon = imgSubtitleIcon;
        this.linearSubTitle = linearSubTitle;
        this.dateText = dateText;
        this.referenceText = referenceText;
        this.feeText = feeText;
        this.currencyTxv = currencyTxv;
        this.transactionList = transactionList;
    }

    @NonNull
    public static LayoutCashInTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutCashInTransactionDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_cash_in_transaction_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCashInTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the caller attaches the returned root.
        return inflate(inflater, null, false);
    }
}
