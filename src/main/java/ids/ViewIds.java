package ids;

/** The seller-order edit's navigation actions, read by name (EditSellerOrderFragmentDirections). */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int actionToCartValidation = R.id.actionToCartValidation;
    public static final int actionToDraleFenOrderInvoice = R.id.actionToDraleFenOrderInvoice;
}
