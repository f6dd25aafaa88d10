package designsystem;

import com.velrerel.profile.R;

/** Colours of the More menu that MenuFragment reads by name, in res/values/menu_profile.xml. */
public final class DesignColors {
    private DesignColors() {
    }

    public static final int menuBackground = R.color.menu_background;
    public static final int versionText = R.color.menu_version_text;
}
