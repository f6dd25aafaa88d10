package yi;

import com.velrerel.homemodule.R;

/**
 * Drawables of the commerce home's sections list read by name.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int iconPlaceholder = R.drawable.image_placeholder;
}
