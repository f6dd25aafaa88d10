package res;

import res.R;

/**
 * Colours that the base views read by name.
 */
public final class Colors {
    private Colors() {
    }

    public static final int timerBackground = R.color.timerBackground;
    public static final int titleTextColor = R.color.titleTextColor;
}
