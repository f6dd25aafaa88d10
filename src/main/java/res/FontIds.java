package res;

import com.velrerel.emoneymodule.R;

/** The add-printer dialog's printer-name font. */
public final class FontIds {
    private FontIds() {
    }

    public static final int printerNameFont = R.font.bold_font;
}
