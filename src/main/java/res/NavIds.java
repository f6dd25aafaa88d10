package res;

/** Destinations the pay-by-credit onboarding returns to. */
public final class NavIds {
    private NavIds() {
    }

    /** Checkout, the invoice the onboarding was opened from. */
    public static final int checkoutDestination = R.id.invoiceFragmentV3;
}
