/*
 * Names two theme ids from the e-money module's styles.
 */
package res;

import com.velrerel.emoneymodule.R;

/** The add-printer dialog's theme. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int dialogTheme = R.style.DialogTheme;

    /**
     * The bottom-sheet theme sits here beside the dialog theme.
     */
    public static final int bottomSheetTheme = R.style.BottomSheetDialogTheme;
}
