package app.res;

import app.res.R;

/**
 * Dimensions the invoice page's coupon list (coupons.ui.CouponList) reads by their resource names.
 */
public final class DimenRes2 {
    private DimenRes2() {
    }

    public static final int title_text_size = R.dimen.title_text_size;
    public static final int body_text_size = R.dimen.body_text_size;
    public static final int spacing_small = R.dimen.spacing_small;
    public static final int spacing_medium = R.dimen.spacing_medium;
    public static final int horizontal_padding = R.dimen.horizontal_padding;
    public static final int card_elevation = R.dimen.card_elevation;
}
