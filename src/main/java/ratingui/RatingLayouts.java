package ratingui;

import com.velrerel.orderhistory.R;

/** The layouts of a shipment's rating: the dialog that asks for stars and a reason, and its hint balloon. */
public final class RatingLayouts {
    private RatingLayouts() {
    }

    public static final int ratingDialog = R.layout.layout_rating_dialog;
    public static final int ratingBalloon = R.layout.layout_rating_balloon;
}
