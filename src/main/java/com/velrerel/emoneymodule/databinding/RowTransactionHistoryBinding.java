/*
 * Exposes the icon and five TextViews of row_transaction_history as public final fields, set once
 * by the protected constructor from slots 1 to 6 of RowTransactionHistoryBindingImpl. The inflate
 * overloads create the row through ViewDataBinding.inflateInternal with the default component.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_transaction_history (a transaction of the history), in RowTransactionHistoryBindingImpl's order. */
public abstract class RowTransactionHistoryBinding extends ViewDataBinding {

    /**
     * Field names drop the transaction prefix of the layout ids: icon holds the view with id
     * transactionIcon, titleText the one with transactionTitleText, and so on.
     */
    @NonNull public final ImageView icon;
    @NonNull public final TextView titleText;
    @NonNull public final TextView detailText;
    @NonNull public final TextView amountText;
    @NonNull public final TextView statusText;
    @NonNull public final TextView dateText;

    /**
     * The five TextView parameters must stay in the order in which the Impl passes slots 2 to 6,
     * since a swap compiles without error.
     */
    protected RowTransactionHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon,
            TextView titleText,
            TextView detailText,
            TextView amountText,
            TextView statusText,
            TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.detailText = detailText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.dateText = dateText;
    }

    @NonNull
    public static RowTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RowTransactionHistoryBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_transaction_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is returned unattached.
        return inflate(inflater, null, false);
    }
}
