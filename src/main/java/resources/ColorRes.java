package resources;

import resources.R;

/**
 * Colours that the screens read by name, each with its entry in res/values.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int statusUnpaid = R.color.statusUnpaid;
    public static final int statusPending = R.color.statusPending;
    public static final int statusPaid = R.color.statusPaid;
    public static final int statusCreated = R.color.statusCreated;

    // The digital payment sheet's price loading error row (app/topup; cart).
    public static final int loadingErrorBackground = R.color.cartpay_loading_error_background;
    public static final int loadingErrorText = R.color.cartpay_loading_error_text;
    public static final int retryText = R.color.cartpay_retry_text;
}
