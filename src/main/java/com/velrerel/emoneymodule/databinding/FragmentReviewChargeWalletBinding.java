/*
 * Gives typed access to the six views of the cash request review and keeps the handler in a
 * protected field. getHandler reads that field, and FragmentReviewChargeWalletBindingImpl's
 * setHandler writes it before marking the binding dirty and requesting a rebind.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestFragmentHandler;

/** Views of fragment_review_charge_wallet (the cash request review: amount, instant transfer row, collection dates, details, confirm; its one variable is the handler), in FragmentReviewChargeWalletBindingImpl's order. */
public abstract class FragmentReviewChargeWalletBinding extends ViewDataBinding {

    @NonNull public final View toolbar;
    @NonNull public final TextView tvAmount;
    @NonNull public final LinearLayout layoutInstant;
    @NonNull public final RecyclerView rvCollectionDates;
    @NonNull public final RecyclerView rvReviewInfo;
    @NonNull public final Button confirmButton;

    /**
     * Null until setHandler runs; written through setHandler and read through getHandler and the
     * subclass's click callback.
     */
    @Nullable protected CashRequestFragmentHandler handler;

    /**
     * rvCollectionDates and rvReviewInfo share a type, so their argument order alone decides which
     * list is which.
     */
    protected FragmentReviewChargeWalletBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar,
            TextView tvAmount,
            LinearLayout layoutInstant,
            RecyclerView rvCollectionDates,
            RecyclerView rvReviewInfo,
            Button confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.layoutInstant = layoutInstant;
        this.rvCollectionDates = rvCollectionDates;
        this.rvReviewInfo = rvReviewInfo;
        this.confirmButton = confirmButton;
    }

    @Nullable
    public CashRequestFragmentHandler getHandler() {
        return handler;
    }

    /**
     * Besides storing the field, the implementation sets a dirty bit and calls
     * notifyPropertyChanged with the handler id, so observers of that property are told.
     */
    public abstract void setHandler(@Nullable CashRequestFragmentHandler handler);
}
