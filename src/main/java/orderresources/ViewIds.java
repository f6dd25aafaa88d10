package orderresources;

import com.velrerel.orderhistory.R;

/**
 * The order details' navigation actions and the shipment screens' destinations.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int action_toShipmentDetails = R.id.action_toShipmentDetails;
    public static final int orderProductsFragment = R.id.orderProductsFragment;
}
