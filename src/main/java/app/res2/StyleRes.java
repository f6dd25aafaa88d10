package app.res2;

public abstract class StyleRes {
    /**
     * Each value equals the hex in its field name. The fields are mutable statics, not constants.
     */
    public static int layout_7f0d007b = 0x7F0D007B;
    public static int layout_7f0d019b = 0x7F0D019B;
    public static int layout_7f0d019c = 0x7F0D019C;
    public static int layout_7f0d0209 = 0x7F0D0209;
    public static int layout_7f0d0214 = 0x7F0D0214;
    public static int layout_7f0d0215 = 0x7F0D0215;
    public static int layout_7f0d0257 = 0x7F0D0257;
    public static int layout_7f0d026d = 0x7F0D026D;
    /** The hint balloon of the market type step. */
    /** One reason of a list to pick from (a cancel or a rating reason). */
    public static int layoutRatingReasonItem = com.velrerel.talabatbase.R.layout.layout_rating_reason_item;
    public static int balloonStyle = app.authmodule.resources.LayoutIds.layout_register_hint;
}
