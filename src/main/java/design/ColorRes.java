/*
 * Gives the edit-order screen and the payment token page stable field names for their colour
 * resources. Each field holds a resource id from the generated R class, not a colour value, so
 * callers resolve it through an Android resource lookup before drawing.
 */
package design;

import design.R;

/**
 * Colours the edit-order screen reads by name (its snackbar and its disabled add button).
 */
public final class ColorRes {
    /**
     * The private constructor stops instances from being made; the class only carries static ids.
     */
    private ColorRes() {
    }

    public static final int snackbarBackground = R.color.edit_order_snackbar_background;
    public static final int snackbarText = R.color.edit_order_snackbar_text;
    public static final int snackbarAction = R.color.edit_order_snackbar_action;
    public static final int disabledButtonText = R.color.edit_order_disabled_button_text;
    public static final int disabledButtonBackground = R.color.edit_order_disabled_button_background;

    // The payment token page (app/cashin/ui2).
    public static final int card_background = R.color.emob_token_card_background;
    public static final int chip_background = R.color.emob_token_chip_background;
    public static final int chip_icon = R.color.emob_token_chip_icon;
    public static final int icon_tint = R.color.emob_token_icon_tint;
    public static final int screen_background = R.color.emob_token_screen_background;
    public static final int text_accent = R.color.emob_token_text_accent;
    public static final int text_primary = R.color.emob_token_text_primary;
    public static final int text_secondary = R.color.emob_token_text_secondary;
}
