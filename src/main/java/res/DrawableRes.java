package res;

import com.velrerel.loyalty.R;

/** Backgrounds that screens read by name (the loyalty wallet cards). */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int selectedBackground = R.drawable.loyalty_wallet_selected;
    public static final int unselectedBackground = R.drawable.loyalty_wallet_unselected;
}
