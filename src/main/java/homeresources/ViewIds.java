/*
 * Gives home module view ids fixed names for the bindings, each copying an id from
 * com.velrerel.homemodule R.id under the same name. The view ids are sorted alphabetically
 * whatever their case, so snake_case and camelCase names mix. Groups can be seen by prefix, such
 * as bundle_, notifications, productDetails and search. Three navigation action ids, also held in
 * R.id, close the table.
 */
package homeresources;

import com.velrerel.homemodule.R;

/**
 * View ids that the home module bindings read from this table.
 */
public final class ViewIds {
    private ViewIds() {
    }

    /**
     * The block from action_button to header_layout covers the shared containers and one bundle's
     * name, description, price, old price, discount and item list.
     */
    public static final int action_button = R.id.action_button;
    public static final int bottom_container = R.id.bottom_container;
    public static final int bottom_list = R.id.bottom_list;
    public static final int bundle_description = R.id.bundle_description;
    public static final int bundle_discount = R.id.bundle_discount;
    public static final int bundle_items_list = R.id.bundle_items_list;
    public static final int bundle_name = R.id.bundle_name;
    public static final int bundle_old_price = R.id.bundle_old_price;
    public static final int bundle_price = R.id.bundle_price;
    public static final int compose_view = R.id.compose_view;
    public static final int container_layout = R.id.container_layout;
    public static final int content_layout = R.id.content_layout;
    public static final int divider_view = R.id.divider_view;
    public static final int header_layout = R.id.header_layout;
    /**
     * Each camelCase group belongs to one screen: notifications, privacy policy, product details
     * and search. Every group keeps its container, list, title and text ids side by side.
     */
    public static final int notificationDetailsContainer = R.id.notificationDetailsContainer;
    public static final int notificationsEmptyText = R.id.notificationsEmptyText;
    public static final int notificationsList = R.id.notificationsList;
    public static final int notificationsTitle = R.id.notificationsTitle;
    public static final int privacyPolicyComposeView = R.id.privacyPolicyComposeView;
    public static final int privacyPolicyPlaceholder = R.id.privacyPolicyPlaceholder;
    public static final int productDetailsBottomView = R.id.productDetailsBottomView;
    public static final int productDetailsImage = R.id.productDetailsImage;
    public static final int productDetailsInfoLayout = R.id.productDetailsInfoLayout;
    public static final int productDetailsInfoText = R.id.productDetailsInfoText;
    public static final int productDetailsList = R.id.productDetailsList;
    public static final int productDetailsSpacer = R.id.productDetailsSpacer;
    public static final int productDetailsTitle = R.id.productDetailsTitle;
    /**
     * homepage.HomepageViewIds.recycler_view has the same name but reads
     * app.res.R.id.homepageSkuRecyclerView, so the two fields named recycler_view do not share a
     * source.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int scroll_content = R.id.scroll_content;
    public static final int scroll_view = R.id.scroll_view;
    /**
     * The search ids cover the Compose view, content, loading and suggestions layouts, results
     * list and count, and a top space. searchLoadingProgress and searchLoadingText sit inside the
     * loading group.
     */
    public static final int searchComposeView = R.id.searchComposeView;
    public static final int searchContentLayout = R.id.searchContentLayout;
    public static final int searchDivider = R.id.searchDivider;
    public static final int searchLoadingLayout = R.id.searchLoadingLayout;
    public static final int searchLoadingProgress = R.id.searchLoadingProgress;
    public static final int searchLoadingText = R.id.searchLoadingText;
    public static final int searchResultsCount = R.id.searchResultsCount;
    public static final int searchResultsList = R.id.searchResultsList;
    public static final int searchResultsTitle = R.id.searchResultsTitle;
    public static final int searchScrollView = R.id.searchScrollView;
    public static final int searchSuggestionsLayout = R.id.searchSuggestionsLayout;
    public static final int searchSuggestionsList = R.id.searchSuggestionsList;
    public static final int searchSuggestionsTitle = R.id.searchSuggestionsTitle;
    public static final int searchTopSpace = R.id.searchTopSpace;
    public static final int sections_grid = R.id.sections_grid;
    public static final int spacer_view = R.id.spacer_view;
    public static final int tab_layout = R.id.tab_layout;
    public static final int title_text = R.id.title_text;
    public static final int toolbar_image = R.id.toolbar_image;
    public static final int toolbar_layout = R.id.toolbar_layout;
    public static final int total_text = R.id.total_text;
    public static final int upcomingPriceCountDown = R.id.upcomingPriceCountDown;
    public static final int view_pager = R.id.view_pager;
    /**
     * These three are navigation actions named in source_to_destination form, not views. They are
     * for navigating between screens and are never passed to findViewById.
     */
    public static final int action_notificationFragment_to_notificationDetailsFragment = R.id.action_notificationFragment_to_notificationDetailsFragment;
    public static final int action_homeSectionsFragment_to_homeCategoriesFragment = R.id.action_homeSectionsFragment_to_homeCategoriesFragment;
    public static final int action_homeSectionsFragment_to_sectionDetailsFragment = R.id.action_homeSectionsFragment_to_sectionDetailsFragment;
}
