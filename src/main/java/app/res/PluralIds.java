package app.res;

import app.res.R;

/**
 * Counted texts that the screens read by name, each with its entry in res/values/strings_base.xml.
 */
public final class PluralIds {
    private PluralIds() {
    }

    public static final int availableCoupons = R.plurals.availableCoupons;
    public static final int expires_in_days = R.plurals.expires_in_days;
    public static final int instalmentCount = R.plurals.instalmentCount;
    public static final int instalmentLabel = R.plurals.instalmentLabel;
    public static final int instalments_count = R.plurals.instalments_count;
    public static final int instalments_label = R.plurals.instalments_label;
    public static final int points_count = R.plurals.points_count;
    // The out-of-stock products of an order (OutOfStockMultipleInvoicesFragment; cart).
    public static final int out_of_stock_products = R.plurals.out_of_stock_products;
}
