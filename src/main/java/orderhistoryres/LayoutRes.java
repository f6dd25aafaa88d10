/*
 * Exposes the order-history module's shipment status row layout id as a static constant.
 */
package orderhistoryres;

import com.velrerel.orderhistory.R;

/**
 * The shipment timeline's layouts.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int item_shipment_status = R.layout.item_shipment_status;
}
