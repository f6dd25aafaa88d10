package res;

/** Destinations the pay-by-credit onboarding returns to. */
public final class NavIds {
    private NavIds() {
    }

    /** Where checkout ends: the cart the order was placed from, as the order success page goes back to. */
    public static final int checkoutDestination = com.velrerel.cartandcheckout.R.id.cart_fragment;
}
