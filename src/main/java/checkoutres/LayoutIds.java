package checkoutres;

import com.velrerel.cartandcheckout.R;

/** The checkout screens' layouts, read by name (InvoiceFragmentV3, MarketPlaceInvoiceFragment). */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragmentInvoice = R.layout.fragment_invoice;
    public static final int fragment_market_place_invoice = R.layout.fragment_market_place_invoice;
}
