package baseids;

import com.velrerel.basemodule.R;

/**
 * Layouts that the base module bindings read from this table.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int layout_nav_bar_show_cart = R.layout.layout_nav_bar_show_cart;
    public static final int layout_show_cart = R.layout.layout_show_cart;
}
