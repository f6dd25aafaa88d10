/*
 * Exposes the order-history module's cancel-shipment dialog layout id as a static constant.
 */
package orderresources;

import com.velrerel.orderhistory.R;

/**
 * The order-history dialogs' layouts.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int layout_cancel_shipment_dialog = R.layout.layout_cancel_shipment_dialog;
}
