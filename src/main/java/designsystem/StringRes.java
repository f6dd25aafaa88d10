package designsystem;

import designsystem.R;

/**
 * Texts of the design system that the screens read by name.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int creditTitle = R.string.credit_title;

    // The e-money home's Instant Plus card.
    public static final int myaccount_fastPlus = R.string.mitedex_fast_plus;
    public static final int outstandingAmount_details = R.string.mitedex_outstanding_details;
    public static final int onboardingDetailsMessage = R.string.mitedex_onboarding_details_message;
}
