package designsystem;

import com.velrerel.profile.R;

/** The More menu's version-line font, read by name by MenuFragment. */
public final class DesignFonts {
    private DesignFonts() {
    }

    public static final int versionFont = R.font.regular_font;
}
