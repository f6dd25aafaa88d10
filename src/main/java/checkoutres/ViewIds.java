package checkoutres;

import com.velrerel.cartandcheckout.R;

/** The checkout screens' navigation targets, read by name: the success pages and the cart graph. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int orderConfirmation = R.id.toOrderSuccessFragment;
    public static final int multipleOrdersConfirmation = R.id.toTwoOrdersSuccessFragment;
    public static final int checkout_graph = R.id.nav_cart;
}
