package layout;

import com.velrerel.orderhistory.R;

/**
 * The order-history screens' layouts, by the names the screens read.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int layoutCancelShipmentFromCreditToCashDialog = R.layout.layout_cancel_shipment_from_credit_to_cash_dialog;
    public static final int orderProducts = R.layout.fragment_order_products;
    public static final int dialogEditOrderWaning = R.layout.dialog_edit_order_waning;
}
