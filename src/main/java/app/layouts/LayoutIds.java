/*
 * Copies four home module layout resource ids into static final constants in this package.
 */
package app.layouts;

import com.velrerel.homemodule.R;

/**
 * Layouts of the credit onboarding dialog and its three pages.
 */
public final class LayoutIds {
    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private LayoutIds() {
    }

    public static final int creditOnboardingMain = R.layout.dialog_credit_onboarding_main;
    public static final int creditOnboardingA = R.layout.dialog_credit_onboarding_screen_a;
    public static final int creditOnboardingB = R.layout.dialog_credit_onboarding_screen_b;
    public static final int creditOnboardingC = R.layout.dialog_credit_onboarding_screen_c;
}
