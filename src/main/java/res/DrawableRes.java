package res;

import res.R;

/**
 * Drawables that the screens read by name: the marketplace home banner's learn-more arrow and the loyalty wallet
 * cards' backgrounds.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int button_icon = R.drawable.arrow_icon;
    public static final int selectedBackground = R.drawable.loyalty_wallet_selected;
    public static final int unselectedBackground = R.drawable.loyalty_wallet_unselected;
}
