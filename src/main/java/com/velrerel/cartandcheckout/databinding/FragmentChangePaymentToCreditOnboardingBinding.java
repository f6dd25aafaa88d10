package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_change_payment_to_credit_onboarding.
 */
public abstract class FragmentChangePaymentToCreditOnboardingBinding extends ViewDataBinding {
    protected FragmentChangePaymentToCreditOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
