package app.layout;

import com.velrerel.homemodule.R;

/**
 * Layouts of the commerce home's order tracking and recommended SKU sections.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int homeOrderTrackingItem = R.layout.item_home_order_tracking;
    public static final int layoutCompanyItem = R.layout.layout_company_item;
    public static final int recommendedSkusItem = R.layout.item_home_recommened_skus;
    /** The loyalty screen (market). */
    public static final int c = com.velrerel.loyalty.R.layout.fragment_loyalty;
}
