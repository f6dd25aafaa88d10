/*
 * Declares four views of the main layout, two TextViews, a Button and a RecyclerView, as public
 * final fields. It also provides two static inflate methods that build the binding through
 * ViewDataBinding.inflateInternal. The subclass supplies the fields from slots 1 to 4 in parameter
 * order, so balanceTitleText and balanceText, both TextViews, could be swapped without any compile
 * or cast error.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_emoney_main (the e-money home: balance, most frequent billers and the services catalogue), in FragmentEmoneyMainBindingImpl's order. */
public abstract class FragmentEmoneyMainBinding extends ViewDataBinding {

    @NonNull public final TextView balanceTitleText;
    @NonNull public final TextView balanceText;
    @NonNull public final Button loansButton;
    @NonNull public final RecyclerView servicesRecyclerView;

    protected FragmentEmoneyMainBinding(Object bindingComponent, View root, int localFieldCount,
            TextView balanceTitleText,
            TextView balanceText,
            Button loansButton,
            RecyclerView servicesRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.balanceTitleText = balanceTitleText;
        this.balanceText = balanceText;
        this.loansButton = loansButton;
        this.servicesRecyclerView = servicesRecyclerView;
    }

    @NonNull
    public static FragmentEmoneyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil and casts the result to this type.
        return (FragmentEmoneyMainBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_emoney_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmoneyMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated view unattached.
        return inflate(inflater, null, false);
    }
}
