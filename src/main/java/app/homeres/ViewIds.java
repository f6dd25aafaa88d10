package app.homeres;

import com.velrerel.homemodule.R;

/**
 * The quantity controls of a bundle card (layout_add_bundle_to_cart), read by name.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int increaseQuantityButton = R.id.btnPlus;
    public static final int decreaseQuantityButton = R.id.btnMinus;
    public static final int quantityTextView = R.id.etNumber;
}
