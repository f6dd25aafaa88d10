/*
 * Gives short names to the view ids of the rating dialog and its balloon, so view lookups such as
 * findViewById can take them.
 */
package ratingui;

import com.velrerel.orderhistory.R;

/** The views of the rating dialog and its balloon, looked up by id. */
public final class ViewIds {
    /**
     * Private, so no instance of this constants holder can be made.
     */
    private ViewIds() {
    }

    public static final int balloonText = R.id.balloonText;
    public static final int brandLogoImage = R.id.brandLogoImage;
    public static final int sellerLogoImage = R.id.sellerLogoImage;
    public static final int sellerNameText = R.id.sellerNameText;
    /**
     * The three button fields drop the rating prefix that their ids carry.
     */
    public static final int submitButton = R.id.ratingSubmitButton;
    public static final int skipButton = R.id.ratingSkipButton;
    public static final int closeButton = R.id.ratingCloseButton;
    public static final int reasonsTitle = R.id.reasonsTitle;
    public static final int reasonsList = R.id.ratingReasonsList;
    public static final int ratingBar = R.id.ratingBar;
}
