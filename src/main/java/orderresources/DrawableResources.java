/*
 * Exposes one order-history module drawable id as a static constant named after it.
 */
package orderresources;

import com.velrerel.orderhistory.R;

/**
 * The order-history dialogs' art.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int ic_offers_change = R.drawable.ic_offers_change;
}
