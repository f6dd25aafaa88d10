package baseres;

import com.velrerel.basemodule.R;

/**
 * Layouts that the base module bindings read from this table.
 */
public final class BaseLayoutIds {
    private BaseLayoutIds() {
    }

    public static final int layout_nav_bar_show_cart = R.layout.layout_nav_bar_show_cart;
    public static final int layout_show_cart = R.layout.layout_show_cart;
    public static final int layout_emoney_error_v2_popup = R.layout.layout_emoney_error_v2_popup;
}
