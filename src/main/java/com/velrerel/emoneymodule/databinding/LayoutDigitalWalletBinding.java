package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of layout_digital_wallet (the digital wallet screens (reference number, amount, instructions), drawn by compose), in LayoutDigitalWalletBindingImpl's order. */
public abstract class LayoutDigitalWalletBinding extends ViewDataBinding {

    @NonNull public final ComposeView composeView;

    protected LayoutDigitalWalletBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }
}
