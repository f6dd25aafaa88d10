/*
 * Gives row_transaction_history_day a binding with one public TextView field, stored by the
 * protected constructor. Its two inflate overloads go through ViewDataBinding.inflateInternal with
 * the default component and cast the result.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_transaction_history_day (a day heading of the history), in RowTransactionHistoryDayBindingImpl's order. */
public abstract class RowTransactionHistoryDayBinding extends ViewDataBinding {

    @NonNull public final TextView dayText;

    protected RowTransactionHistoryDayBinding(Object bindingComponent, View root, int localFieldCount,
            TextView dayText) {
        super(bindingComponent, root, localFieldCount);
        this.dayText = dayText;
    }

    @NonNull
    public static RowTransactionHistoryDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast assumes the binding returned for row_transaction_history_day is of this type.
        return (RowTransactionHistoryDayBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_transaction_history_day, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransactionHistoryDayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false: the day heading comes back detached, for the
        // caller to add.
        return inflate(inflater, null, false);
    }
}
