package baseresources;

import com.velrerel.basemodule.R;

/**
 * Colours that the e-money cash-in screens read from this table.
 */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int cameraStatusBar = R.color.camera_status_bar;
}
