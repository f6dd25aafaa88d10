package res;

import res.R;

/**
 * Dimensions that the base views read by name.
 */
public final class Dimens {
    private Dimens() {
    }

    public static final int defaultTextSize = R.dimen.defaultTextSize;
}
