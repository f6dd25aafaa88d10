package res;

/** Plurals the cart rows read by name. */
public final class PluralIds {
    private PluralIds() {
    }

    public static final int productsCount = R.plurals.cart_products_count;
    /** A supply chain's product count on the edit-order screen. */
    public static final int products_count = R.plurals.cart_products_count;
}
