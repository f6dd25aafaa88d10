/*
 * Exposes the onboarding layout's single ComposeView so a caller can place Compose content in it.
 * The subclass supplies the view from its mapped slots.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_change_payment_to_credit_onboarding: the pay-by-credit onboarding content.
 */
public abstract class FragmentChangePaymentToCreditOnboardingBinding extends ViewDataBinding {
    /**
     * Final, so it points at the same view for the binding's whole life.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView onboardingView;

    protected FragmentChangePaymentToCreditOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView onboardingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onboardingView = onboardingView;
    }
}
