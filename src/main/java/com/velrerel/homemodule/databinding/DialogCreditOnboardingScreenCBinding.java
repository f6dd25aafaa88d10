package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_credit_onboarding_screen_c.xml, whose views no code of the tree reads by name.
 */
public abstract class DialogCreditOnboardingScreenCBinding extends ViewDataBinding {
    protected DialogCreditOnboardingScreenCBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
