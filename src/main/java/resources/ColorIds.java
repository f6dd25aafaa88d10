package resources;

import resources.R;

/**
 * Colours that the dynamic bundle details' component rows read by name.
 */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int unavailablePrice = R.color.unavailablePrice;
    public static final int price = R.color.price;
}
