package resources;

import com.velrerel.emoneymodule.R;

/** Icons of the Instant Plus balance details sheet: close and the minimum collection hint. */
public final class IconIds {
    private IconIds() {
    }

    public static final int closeIcon = R.drawable.ic_close;
    public static final int infoIcon = R.drawable.emoney_pay_info;
}
