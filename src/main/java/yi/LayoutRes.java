package yi;

import com.velrerel.homemodule.R;

/**
 * Layouts of the commerce home's sections list (new design) that its adapters inflate by name.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int item_home_sections = R.layout.item_home_sections;
    public static final int item_content_section_home = R.layout.item_vertical_section;
}
