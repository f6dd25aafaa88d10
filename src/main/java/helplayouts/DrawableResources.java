package helplayouts;

import com.velrerel.helpmodule.R;

/**
 * The pictures that the help screens read by name.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int image_placeholder = R.drawable.image_placeholder;
}
