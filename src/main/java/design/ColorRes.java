package design;

import design.R;

/**
 * Colours the edit-order screen reads by name (its snackbar and its disabled add button).
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int snackbarBackground = R.color.edit_order_snackbar_background;
    public static final int snackbarText = R.color.edit_order_snackbar_text;
    public static final int snackbarAction = R.color.edit_order_snackbar_action;
    public static final int disabledButtonText = R.color.edit_order_disabled_button_text;
    public static final int disabledButtonBackground = R.color.edit_order_disabled_button_background;
}
