package navigation;

/**
 * Navigation action ids the seller-order invoice directions name (DraleFenOrderInvoiceDirections),
 * pointing at the actions of res/xml/nav_cart.xml.
 */
public abstract class ViewIds {
    public static int action_draleFenOrderInvoiceToMarketPlaceOrderSuccessFragment =
            com.velrerel.cartandcheckout.R.id.action_draleFenOrderInvoiceToMarketPlaceOrderSuccessFragment;
}
