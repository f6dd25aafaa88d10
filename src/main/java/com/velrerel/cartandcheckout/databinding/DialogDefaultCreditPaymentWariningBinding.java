package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_default_credit_payment_warining.
 */
public abstract class DialogDefaultCreditPaymentWariningBinding extends ViewDataBinding {
    protected DialogDefaultCreditPaymentWariningBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
