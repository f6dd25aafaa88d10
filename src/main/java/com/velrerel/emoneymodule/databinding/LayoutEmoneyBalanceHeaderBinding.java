/*
 * Holds the two text views of the balance header and creates the binding by inflating that layout.
 * Both inflate overloads end in inflateInternal, and a subclass passes the views it has looked up
 * into the protected constructor, which stores each one once in a final field.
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

/** Views of layout_emoney_balance_header (the e-money balance header), in LayoutEmoneyBalanceHeaderBindingImpl's order. */
public abstract class LayoutEmoneyBalanceHeaderBinding extends ViewDataBinding {

    @NonNull public final TextView balanceTitleText;
    @NonNull public final TextView balanceText;

    protected LayoutEmoneyBalanceHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            TextView balanceTitleText,
            TextView balanceText) {
        super(bindingComponent, root, localFieldCount);
        this.balanceTitleText = balanceTitleText;
        this.balanceText = balanceText;
    }

    /**
     * The cast holds only if the binding built for this layout id extends this type. Passing
     * attachToRoot as true with a null root makes LayoutInflater throw.
     */
    @NonNull
    public static LayoutEmoneyBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutEmoneyBalanceHeaderBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_emoney_balance_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not applied, and the view
     * stays detached until the caller adds it.
     */
    @NonNull
    public static LayoutEmoneyBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
