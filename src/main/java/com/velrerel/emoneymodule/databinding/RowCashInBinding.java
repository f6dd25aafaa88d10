/*
 * Exposes the image and four text views of the cash-in row layout as typed fields and provides
 * static inflate methods. Inflation runs through the data binding library with the default
 * component, and the result is cast to this class, so the subclass supplies the five views to the
 * protected constructor in field order.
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

/** Views of row_cash_in (a pending cash-in), in RowCashInBindingImpl's order. */
public abstract class RowCashInBinding extends ViewDataBinding {

    /**
     * The first of five views; the constructor arguments follow this same order.
     */
    @NonNull public final ImageView ivCashInImage;
    @NonNull public final TextView tvCashInTitle;
    @NonNull public final TextView tvCashInAmount;
    @NonNull public final TextView tvCashInCurrency;
    @NonNull public final TextView tvCashInDate;

    protected RowCashInBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivCashInImage,
            TextView tvCashInTitle,
            TextView tvCashInAmount,
            TextView tvCashInCurrency,
            TextView tvCashInDate) {
        super(bindingComponent, root, localFieldCount);
        this.ivCashInImage = ivCashInImage;
        this.tvCashInTitle = tvCashInTitle;
        this.tvCashInAmount = tvCashInAmount;
        this.tvCashInCurrency = tvCashInCurrency;
        this.tvCashInDate = tvCashInDate;
    }

    /**
     * Adds the new view to root only when attachToRoot is true; a non-null root otherwise supplies
     * layout parameters.
     */
    @NonNull
    public static RowCashInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RowCashInBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_cash_in, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached with no parent, for callers that place the row themselves.
     */
    @NonNull
    public static RowCashInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
