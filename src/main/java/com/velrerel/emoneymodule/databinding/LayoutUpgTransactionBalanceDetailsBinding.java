/*
 * Exposes the close button and the two balance labels of the transaction balance layout as typed
 * fields, plus static inflate methods. Each inflate call asks the data binding library to inflate
 * the layout with its default component and casts the result to this class, relying on the
 * concrete subclass to pass the three views to the protected constructor in this field order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_upg_transaction_balance_details (the balance before and after a transaction), in LayoutUpgTransactionBalanceDetailsBindingImpl's order. */
public abstract class LayoutUpgTransactionBalanceDetailsBinding extends ViewDataBinding {

    @NonNull public final android.widget.Button btnClose;
    @NonNull public final android.widget.TextView tvBalanceAfter;
    @NonNull public final android.widget.TextView tvBalanceBefore;

    protected LayoutUpgTransactionBalanceDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.Button btnClose,
            android.widget.TextView tvBalanceAfter,
            android.widget.TextView tvBalanceBefore) {
        super(bindingComponent, root, localFieldCount);
        this.btnClose = btnClose;
        this.tvBalanceAfter = tvBalanceAfter;
        this.tvBalanceBefore = tvBalanceBefore;
    }

    /**
     * Attaches the inflated view to root only when attachToRoot is true; root otherwise serves for
     * layout parameters.
     */
    @NonNull
    public static LayoutUpgTransactionBalanceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutUpgTransactionBalanceDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_upg_transaction_balance_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shorthand for inflating without a parent and without attaching.
     */
    @NonNull
    public static LayoutUpgTransactionBalanceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
