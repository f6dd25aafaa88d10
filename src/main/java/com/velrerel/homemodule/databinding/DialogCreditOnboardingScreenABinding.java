/*
 * Gives the credit onboarding code typed references to four views of the first page, filled in
 * after inflation. A subclass finds the views and passes them to the constructor. Callers then
 * read the public final fields directly instead of looking views up by id.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_credit_onboarding_screen_a: the first credit onboarding page: its animation, the credit limit and the grace days.
 */
public abstract class DialogCreditOnboardingScreenABinding extends ViewDataBinding {
    public final com.airbnb.lottie.LottieAnimationView animationView;
    public final androidx.appcompat.widget.AppCompatTextView creditLimitText;
    public final androidx.appcompat.widget.AppCompatTextView graceDaysText;
    public final androidx.appcompat.widget.AppCompatTextView graceDaysMessageText;

    /**
     * The view arguments are matched by position. The first three arguments go unchanged to
     * ViewDataBinding; the views are stored once and never reassigned.
     */
    protected DialogCreditOnboardingScreenABinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.airbnb.lottie.LottieAnimationView animationView,
            androidx.appcompat.widget.AppCompatTextView creditLimitText,
            androidx.appcompat.widget.AppCompatTextView graceDaysText,
            androidx.appcompat.widget.AppCompatTextView graceDaysMessageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.creditLimitText = creditLimitText;
        this.graceDaysText = graceDaysText;
        this.graceDaysMessageText = graceDaysMessageText;
    }
}
