package baseres;

import com.velrerel.basemodule.R;

/** Colours the e-money popups read from the base module's table. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int highlight = R.color.emob_printer_name;
}
