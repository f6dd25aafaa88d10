package baseres;

import com.velrerel.basemodule.R;

/** Fonts the e-money popups read from the base module's table. */
public final class FontIds {
    private FontIds() {
    }

    public static final int lato_bold = R.font.bold_font;
}
