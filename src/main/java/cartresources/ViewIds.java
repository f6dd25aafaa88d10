package cartresources;

import com.velrerel.cartandcheckout.R;

/**
 * Cart views that the seller-cart sheets' bindings look up by name.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int composeView = R.id.composeView;
}
