package designsystem;

import com.velrerel.profile.R;

/** Dimensions of the More menu that MenuFragment reads by name, in res/values/menu_profile.xml. */
public final class DesignDimens {
    private DesignDimens() {
    }

    public static final int menuVerticalPadding = R.dimen.menu_vertical_padding;
    public static final int edgeSpacing = R.dimen.menu_edge_spacing;
    public static final int cardSpacing = R.dimen.card_spacing;
    public static final int versionTopSpacing = R.dimen.menu_version_top_spacing;
    public static final int versionTextSize = R.dimen.menu_version_text_size;
}
