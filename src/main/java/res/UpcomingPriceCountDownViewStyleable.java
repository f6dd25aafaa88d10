/*
 * Lists the count-down view's styleable attribute array with one index constant per attribute, so
 * a TypedArray obtained for that array can be read by position.
 */
package res;

import res.R;

/**
 * The styleable attributes of UpcomingPriceCountDownView: the attribute set and each attribute's
 * index in it.
 */
public final class UpcomingPriceCountDownViewStyleable {
    private UpcomingPriceCountDownViewStyleable() {
    }

    /**
     * Pass this array to obtainStyledAttributes. The index fields below are positions in it and
     * are valid only for a TypedArray built from this array, which should be recycled after
     * reading.
     */
    public static final int[] attributes = R.styleable.UpcomingPriceCountDownView;
    public static final int background = R.styleable.UpcomingPriceCountDownView_background;
    public static final int innerBackground = R.styleable.UpcomingPriceCountDownView_innerBackground;
    public static final int tintColor = R.styleable.UpcomingPriceCountDownView_tintColor;
    public static final int verticalPadding = R.styleable.UpcomingPriceCountDownView_verticalPadding;
    public static final int horizontalPadding = R.styleable.UpcomingPriceCountDownView_horizontalPadding;
    public static final int innerPadding = R.styleable.UpcomingPriceCountDownView_innerPadding;
    public static final int titleText = R.styleable.UpcomingPriceCountDownView_titleText;
    public static final int priceTextSize = R.styleable.UpcomingPriceCountDownView_priceTextSize;
    public static final int countDownTextSize = R.styleable.UpcomingPriceCountDownView_countDownTextSize;
    /**
     * For example, getColor(priceTextColor, fallback) on that TypedArray returns the fallback when
     * the layout does not set the attribute.
     */
    public static final int priceTextColor = R.styleable.UpcomingPriceCountDownView_priceTextColor;
}
