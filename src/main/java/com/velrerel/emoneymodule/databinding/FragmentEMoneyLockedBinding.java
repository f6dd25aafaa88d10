/*
 * Declares the four views of the locked layout as public final fields and provides two static
 * inflate entry points. Both go through ViewDataBinding.inflateInternal with the layout id and the
 * default component, so the object returned is the binding built for that layout, cast down to
 * this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_e_money_locked (the locked e-money account), in FragmentEMoneyLockedBindingImpl's order. */
public abstract class FragmentEMoneyLockedBinding extends ViewDataBinding {

    @NonNull public final TextView tvErrorMessage;
    @NonNull public final Button btnContactSupport;
    @NonNull public final Button btnBackToMain;
    @NonNull public final Button btnClose;

    protected FragmentEMoneyLockedBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvErrorMessage,
            Button btnContactSupport,
            Button btnBackToMain,
            Button btnClose) {
        super(bindingComponent, root, localFieldCount);
        this.tvErrorMessage = tvErrorMessage;
        this.btnContactSupport = btnContactSupport;
        this.btnBackToMain = btnBackToMain;
        this.btnClose = btnClose;
    }

    @NonNull
    public static FragmentEMoneyLockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The downcast fails with ClassCastException if the layout yields a binding that is not a
        // subclass of this one.
        return (FragmentEMoneyLockedBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_e_money_locked, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEMoneyLockedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns a detached view tree.
        return inflate(inflater, null, false);
    }
}
