/*
 * Declares the three fee texts that callers read. The inflate goes through DataBindingUtil, so the
 * binding class registered for the layout builds the instance.
 */
package com.velrerel.talabatbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.talabatbase.R;

/**
 * Views of layout_delivery_fees: the fee value, its currency and the "free" label.
 */
public abstract class LayoutDeliveryFeesBinding extends ViewDataBinding {
    @NonNull
    public final TextView feesValueTxv;

    @NonNull
    public final TextView currencyTv;

    @NonNull
    public final TextView freeTxv;

    /**
     * The subclass passes in views it has already found; _localFieldCount is how many observed
     * fields it watches.
     */
    protected LayoutDeliveryFeesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView feesValueTxv, TextView currencyTv, TextView freeTxv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feesValueTxv = feesValueTxv;
        this.currencyTv = currencyTv;
        this.freeTxv = freeTxv;
    }

    @NonNull
    public static LayoutDeliveryFeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view comes back unattached and root only supplies its
        // layout params; with true, the view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_delivery_fees, root, attachToRoot);
    }
}
