/*
 * Gives home module layouts fixed names, each field copying the com.velrerel.homemodule R.layout
 * of the same name when the class loads.
 */
package homeresources;

import com.velrerel.homemodule.R;

/**
 * Layouts that the home module bindings read from this table.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * homeids.LayoutIds and homeres.LayoutIds read the same homemodule
     * R.layout.categories_toolbar, so all three fields hold one value.
     */
    public static final int categories_toolbar = R.layout.categories_toolbar;
    public static final int layout_activation = R.layout.layout_activation;
    public static final int layout_add_bundle_to_cart = R.layout.layout_add_bundle_to_cart;
    public static final int layout_demo_categories = R.layout.layout_demo_categories;
    public static final int layout_demo_most_popular = R.layout.layout_demo_most_popular;
    public static final int layout_demo_sections = R.layout.layout_demo_sections;
    public static final int layout_demo_tv_banner = R.layout.layout_demo_tv_banner;
    public static final int layout_home_most_popular = R.layout.layout_home_most_popular;
    public static final int layout_home_toolbar = R.layout.layout_home_toolbar;
    public static final int layout_linear_similar_products = R.layout.layout_linear_similar_products;
    public static final int layout_search_header = R.layout.layout_search_header;
    public static final int layout_search_history = R.layout.layout_search_history;
    public static final int layout_search_recommendations = R.layout.layout_search_recommendations;
    public static final int layout_section_categories = R.layout.layout_section_categories;
    /**
     * The alphabetical run of layout_ names ends above; these last three are added after it and do
     * not follow that order.
     */
    public static final int search_progress = R.layout.search_progress;
    public static final int item_notification = R.layout.item_notification;
    public static final int fragment_notifications = R.layout.fragment_notifications;
}
