package homeres;

import com.velrerel.homemodule.R;

/**
 * Layouts that the home module bindings read from this table.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int categories_toolbar = R.layout.categories_toolbar;
    public static final int categoryDetails = R.layout.fragment_category_details;
    public static final int fragment_home_categories = R.layout.fragment_home_categories;
    public static final int layout_empty_bundles_list = R.layout.layout_empty_bundles_list;
}
