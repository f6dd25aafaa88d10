package baseres;

import com.velrerel.basemodule.R;

/** Styles the e-money popups read from the base module's table. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int dialog_theme = R.style.DialogTheme;
}
