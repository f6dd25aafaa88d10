/*
 * Names layout ids for the loading dialog, the seller shipment rows, the order-change status, the
 * load-more footer and the offer terms page.
 */
package res;

import res.R;

/**
 * Layouts that the base screens inflate by name.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int item_seller_past_shipment = R.layout.item_seller_past_shipment;
    public static final int item_seller_recent_shipment = R.layout.item_seller_recent_shipment;
    public static final int order_changes_status_layout = R.layout.order_changes_status_layout;
    public static final int view_load_more = R.layout.view_load_more;
    /**
     * This field's name differs from its layout file, fragment_offer_terms_and_condition, so
     * search by that file name to find the layout.
     */
    public static final int fragmentZalteRexAndCondition = R.layout.fragment_offer_terms_and_condition;
}
