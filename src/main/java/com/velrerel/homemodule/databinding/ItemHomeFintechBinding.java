package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_fintech.xml: the payments card's title and balance, which the home's
 * fintech adapter fills.
 */
public abstract class ItemHomeFintechBinding extends ViewDataBinding {
    @NonNull
    public final TextView fintechTitle;

    @NonNull
    public final TextView fintechBalance;

    protected ItemHomeFintechBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView fintechTitle, TextView fintechBalance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fintechTitle = fintechTitle;
        this.fintechBalance = fintechBalance;
    }
}
