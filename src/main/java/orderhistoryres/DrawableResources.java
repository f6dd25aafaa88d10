/*
 * Mirrors the order-history module's drawable ids as static final ints, one per status: new, in
 * progress, in warehouse and on the way.
 */
package orderhistoryres;

import com.velrerel.orderhistory.R;

/**
 * The shipment timeline's status icons.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int ic_status_new = R.drawable.ic_status_new;
    public static final int ic_status_in_progress = R.drawable.ic_status_in_progress;
    public static final int ic_status_in_warehouse = R.drawable.ic_status_in_warehouse;
    public static final int ic_status_on_the_way = R.drawable.ic_status_on_the_way;
}
