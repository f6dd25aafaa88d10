package res;

import res.R;

/**
 * Drawables that the screens read by name: the marketplace home banner's learn-more arrow.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int button_icon = R.drawable.arrow_icon;
}
