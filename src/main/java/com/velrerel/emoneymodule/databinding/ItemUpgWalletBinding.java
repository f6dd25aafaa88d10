/*
 * Declares the button and title handles of item_upg_wallet and two static inflate entry points
 * that create ItemUpgWalletBindingImpl through ViewDataBinding.inflateInternal; the subclass's
 * constructor supplies both views and this constructor stores them.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_upg_wallet (a wallet number row), in ItemUpgWalletBindingImpl's order. */
public abstract class ItemUpgWalletBinding extends ViewDataBinding {

    @NonNull public final android.widget.Button button;
    @NonNull public final android.widget.TextView title;

    /**
     * Button extends TextView, so a Button passed as title compiles, while a plain TextView passed
     * as button does not.
     */
    protected ItemUpgWalletBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.Button button,
            android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.title = title;
    }

    /**
     * Give root so the layout's parent params are resolved; with attachToRoot false the view is
     * still not added.
     */
    @NonNull
    public static ItemUpgWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemUpgWalletBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_upg_wallet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUpgWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
