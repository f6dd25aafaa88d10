package orderui;

import com.velrerel.orderhistory.R;

/**
 * Views the past orders screen looks up by id: an order's shipment list and a shipment's rating
 * stars (the balloon's anchor), the balloon's button and the rating dialog's label.
 */
public final class OrderViewIds {
    private OrderViewIds() {
    }

    public static final int shipmentsList = R.id.prod_list_layout;
    public static final int rateShipmentView = R.id.ratingContainer;
    public static final int balloonButton = R.id.balloonButton;
    public static final int ratingLabel = R.id.ratingLabel;
}
