/*
 * Base binding for the default credit payment warning dialog. Unlike the other bindings here, it
 * looks up its four views itself in its constructor, from the root passed in, instead of receiving
 * them from the subclass. The subclass therefore only needs to supply the root.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_default_credit_payment_warining: the default credit payment warning: its icon, message and the confirm and cancel actions (found by id).
 */
public abstract class DialogDefaultCreditPaymentWariningBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView warningIcon;

    @NonNull
    public final android.widget.TextView messageText;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.Button cancelButton;

    protected DialogDefaultCreditPaymentWariningBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // The ids come from the cartandcheckout module's R, so these lookups depend on this
        // module's resources, not the base module's. Each final field is set exactly once, here.
        this.warningIcon = _root.findViewById(com.velrerel.cartandcheckout.R.id.warningIcon);
        this.messageText = _root.findViewById(com.velrerel.cartandcheckout.R.id.messageText);
        this.confirmButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.confirmButton);
        this.cancelButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.cancelButton);
    }
}
