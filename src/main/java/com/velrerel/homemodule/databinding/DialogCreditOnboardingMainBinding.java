/*
 * Holds the credit onboarding dialog's seven views, which the subclass finds and passes in; the
 * base class stores them and binds no data.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_credit_onboarding_main: the credit onboarding pager, its page dots and the close, check, next, go-to-credit and ok buttons.
 */
public abstract class DialogCreditOnboardingMainBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView closeBtn;
    /**
     * No adapter is set here, so the pager shows no pages until its holder gives it one.
     */
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * Page dots, and nothing here ties them to viewPager.
     */
    public final com.google.android.material.tabs.TabLayout tabLayout;
    /**
     * No click handler is set on any button here.
     */
    public final com.google.android.material.button.MaterialButton checkBtn;
    public final com.google.android.material.button.MaterialButton nextBtn;
    public final com.google.android.material.button.MaterialButton goToCreditBtn;
    public final com.google.android.material.button.MaterialButton okBtn;

    /**
     * Argument order must match the subclass call, because a swap between two MaterialButtons
     * would compile and store the wrong button.
     */
    protected DialogCreditOnboardingMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView closeBtn,
            androidx.viewpager2.widget.ViewPager2 viewPager,
            com.google.android.material.tabs.TabLayout tabLayout,
            com.google.android.material.button.MaterialButton checkBtn,
            com.google.android.material.button.MaterialButton nextBtn,
            com.google.android.material.button.MaterialButton goToCreditBtn,
            com.google.android.material.button.MaterialButton okBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.checkBtn = checkBtn;
        this.nextBtn = nextBtn;
        this.goToCreditBtn = goToCreditBtn;
        this.okBtn = okBtn;
    }
}
