package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of layout_digital_wallet_otp (the digital wallet OTP screen, drawn by compose), in LayoutDigitalWalletOtpBindingImpl's order. */
public abstract class LayoutDigitalWalletOtpBinding extends ViewDataBinding {

    @NonNull public final ComposeView composeView;

    protected LayoutDigitalWalletOtpBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }
}
