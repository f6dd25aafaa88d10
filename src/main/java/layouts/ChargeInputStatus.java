package layouts;

/** Layout ids of the discounted products (CytaViaListingFragment), under the name the screen reads. */
public final class ChargeInputStatus {
    private ChargeInputStatus() {
    }

    public static final int cytaViaListing = com.velrerel.cytavia.R.layout.fragment_cyta_via_listing;
}
