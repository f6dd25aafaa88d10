/*
 * Gives stable field names to design-system colour resources: the two ends of a gradient and the
 * colours of one card on the e-money home. Each field holds a resource id, not a colour value, so
 * it must be resolved through a resource lookup before anything is drawn with it.
 */
package designsystem;

import designsystem.R;

/**
 * Colours of the design system that the screens read by name.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int gradientStart = R.color.gradientStart;
    public static final int gradientEnd = R.color.gradientEnd;

    // The e-money home's Instant Plus card.
    public static final int red = R.color.mitedex_red;
    /**
     * Unlike its neighbours, this points at the shared green colour rather than a mitedex_
     * prefixed one.
     */
    public static final int green = R.color.green;
    public static final int darkText = R.color.mitedex_dark_text;
    public static final int warningText = R.color.mitedex_warning_text;
    public static final int backgroundMidGrey = R.color.mitedex_background_mid_grey;
    public static final int pendingCardStartColor = R.color.mitedex_pending_card_start;
    public static final int grayLight = R.color.mitedex_gray_light;
    public static final int titleColorLite = R.color.mitedex_title_color_lite;
    public static final int cardBackground = R.color.mitedex_card_background;
    public static final int borderLight = R.color.mitedex_border_light;
    public static final int tooltipBackground = R.color.mitedex_tooltip_background;
    public static final int purpleHighlight = R.color.mitedex_purple_highlight;
    public static final int purpleText = R.color.mitedex_purple_text;
    public static final int instantWarnBorder = R.color.mitedex_instant_warn_border;
}
