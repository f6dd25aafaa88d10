package resources;

import com.velrerel.cartandcheckout.R;

/**
 * Layouts that the cart and checkout bindings include by name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int empty_cart_layout = R.layout.empty_cart_layout;
    public static final int layout_confirm_cart_order = R.layout.layout_confirm_cart_order;
    public static final int layout_merge_order = R.layout.layout_merge_order;
    public static final int layout_multiple_cars_order_guide = R.layout.layout_multiple_cars_order_guide;
    public static final int layout_popular_skus = R.layout.layout_popular_skus;
}
