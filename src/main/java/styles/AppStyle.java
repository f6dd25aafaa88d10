package styles;

import com.velrerel.basemodule.R;

/**
 * Styles that the e-money bank list sheet reads from this table.
 */
public final class AppStyle {
    private AppStyle() {
    }

    public static final int AppBottomSheetDialogTheme = R.style.AppBottomSheetDialogTheme;
}
