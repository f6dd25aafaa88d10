/*
 * Re-exports the marketplace module's layout resource ids as static int constants, each named
 * exactly like its R.layout field and kept in alphabetical order. The values are plain ints, so
 * the compiler cannot tell one layout id from another, or from any other int; only the constant's
 * name ties it to its file. Renaming a layout file stops compilation at its line until the R field
 * name here is updated.
 */
package marketplaceres;

import com.velrerel.marketplace.R;

/**
 * The marketplace module's layouts, as its DataBinderMapperImpl looks them up.
 */
public final class LayoutIds {
    /**
     * Private, so no instance is ever made; callers only read the static fields.
     */
    private LayoutIds() {
    }

    public static final int alternative_sellers_bottom_sheet = R.layout.alternative_sellers_bottom_sheet;
    public static final int dialog_velrerel_talabat_loading = R.layout.dialog_velrerel_talabat_loading;
    public static final int fragment_home_market_place = R.layout.fragment_home_market_place;
    public static final int fragment_market_place_categories = R.layout.fragment_market_place_categories;
    public static final int fragment_market_place_category_skus = R.layout.fragment_market_place_category_skus;
    public static final int fragment_market_place_product_details = R.layout.fragment_market_place_product_details;
    public static final int fragment_market_place_sections = R.layout.fragment_market_place_sections;
    public static final int fragment_market_place_sku_discounts = R.layout.fragment_market_place_sku_discounts;
    public static final int fragment_search_seller = R.layout.fragment_search_seller;
    public static final int fragment_seller_landing = R.layout.fragment_seller_landing;
    public static final int fragment_seller_list = R.layout.fragment_seller_list;
    public static final int fragment_seller_segment_bottom_sheet = R.layout.fragment_seller_segment_bottom_sheet;
    public static final int fragment_seller_sku_discounts = R.layout.fragment_seller_sku_discounts;
    public static final int fragment_sort_items_bottom_sheet = R.layout.fragment_sort_items_bottom_sheet;
    public static final int item_market_place_sku_discount = R.layout.item_market_place_sku_discount;
    public static final int seller_packing_units_dialog = R.layout.seller_packing_units_dialog;
}
