package layouts;

import com.velrerel.homemodule.R;

/**
 * Layouts of the commerce home's old-design sections grid.
 */
public final class HomeLayouts {
    private HomeLayouts() {
    }

    public static final int itemSectionV2 = R.layout.item_section_v2;
}
