package baseres;

import com.velrerel.basemodule.R;

/** Drawables the e-money popups read from the base module's table. */
public final class BaseDrawableIds {
    private BaseDrawableIds() {
    }

    public static final int ic_permissions_denied = R.drawable.ic_permissions_denied;
}
