package resources;

import com.velrerel.loyalty.R;

/** Icons that screens read by name (the loyalty wallet cards, selected and not). */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int fintechIconSelected = R.drawable.loyalty_fintech_selected;
    public static final int fintechIconUnselected = R.drawable.loyalty_fintech_unselected;
    public static final int ecomIconSelected = R.drawable.loyalty_ecom_selected;
    public static final int ecomIconUnselected = R.drawable.loyalty_ecom_unselected;
}
