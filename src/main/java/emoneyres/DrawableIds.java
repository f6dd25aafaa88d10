package emoneyres;

import com.velrerel.emoneymodule.R;

/** The printer connection popup's icons, one per state. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int ic_printer_added = R.drawable.ic_printer_added;
    public static final int ic_printer_connected = R.drawable.ic_printer_connected;
    public static final int ic_printer_error = R.drawable.ic_printer_error;
    public static final int ic_printer_connection_failure = R.drawable.ic_printer_connection_failure;
    public static final int ic_bluetooth_disabled = R.drawable.ic_bluetooth_disabled;
    public static final int ic_location_disabled = R.drawable.ic_location_disabled;
    // The delinquent warning sheet's art and its pay button's icon.
    public static final int delinquentWarningImage = R.drawable.delinquent_warning_image;
    public static final int payButtonIcon = R.drawable.pay_button_icon;
    // The Instant Plus card's dispatched and warning icons (placeholder art).
    public static final int dispatchedIcon = R.drawable.mitedex_dispatched_icon;
    public static final int warningIcon = R.drawable.mitedex_warning_icon;
}
