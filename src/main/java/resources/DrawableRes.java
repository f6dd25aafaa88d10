package resources;

import resources.R;

/**
 * Drawables that the screens read by name.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int icStatusUnpaid = R.drawable.ic_status_unpaid;
    public static final int icStatusPending = R.drawable.ic_status_pending;
    public static final int icError = R.drawable.ic_input_error;
    public static final int icApproved = R.drawable.kyc_approved_badge;

    // The digital payment sheet's retry icon (app/topup; cart).
    public static final int icRetry = R.drawable.cartpay_ic_retry;
}
