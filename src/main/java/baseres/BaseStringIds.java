package baseres;

import com.velrerel.basemodule.R;

/** Strings the e-money popups read from the base module's table. */
public final class BaseStringIds {
    private BaseStringIds() {
    }

    public static final int ok = R.string.ok;
}
