/*
 * Mirrors the offer module's layout ids as static final ints, named exactly after the layout
 * files, so code outside the module reaches them through one class. A new layout needs a new field
 * with the same name.
 */
package offers;

import com.velrerel.offermodule.R;

/**
 * The offer module's data-binding layouts, as its DataBinderMapperImpl looks them up.
 */
public final class LayoutRes {
    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private LayoutRes() {
    }

    /**
     * Fields are in alphabetical order, so the fragment_, item_, layout_ and view_ layouts each
     * form a group.
     */
    public static final int custom_offer_image = R.layout.custom_offer_image;
    public static final int fragment_general_offer_details = R.layout.fragment_general_offer_details;
    public static final int fragment_new_offers = R.layout.fragment_new_offers;
    public static final int fragment_new_target_offers = R.layout.fragment_new_target_offers;
    public static final int fragment_offer_details = R.layout.fragment_offer_details;
    public static final int fragment_offer_progress = R.layout.fragment_offer_progress;
    public static final int fragment_offer_terms_and_condition = R.layout.fragment_offer_terms_and_condition;
    public static final int fragment_target_terms_conditions = R.layout.fragment_target_terms_conditions;
    public static final int item_cash_bonus_offer = R.layout.item_cash_bonus_offer;
    public static final int item_condition = R.layout.item_condition;
    public static final int item_condition_detail = R.layout.item_condition_detail;
    public static final int item_flash_offer = R.layout.item_flash_offer;
    /**
     * item_new_target_offers, its _celebration variant, item_target_condition and
     * item_condition_detail also appear in offerres.LayoutRes under other names, and both copies
     * read the same offermodule R ids.
     */
    public static final int item_new_target_offers = R.layout.item_new_target_offers;
    public static final int item_new_target_offers_celebration = R.layout.item_new_target_offers_celebration;
    public static final int item_normal_offer = R.layout.item_normal_offer;
    public static final int item_offer_product_rule = R.layout.item_offer_product_rule;
    public static final int item_target_condition = R.layout.item_target_condition;
    /**
     * The layout_ group starts with two empty-list layouts, one for offers and one for targets.
     */
    public static final int layout_empty_offer_list = R.layout.layout_empty_offer_list;
    public static final int layout_empty_target_list = R.layout.layout_empty_target_list;
    public static final int layout_offer_bundle_group = R.layout.layout_offer_bundle_group;
    public static final int layout_offer_cash_bonus = R.layout.layout_offer_cash_bonus;
    public static final int layout_offer_details_general_rules = R.layout.layout_offer_details_general_rules;
    public static final int layout_offer_details_products = R.layout.layout_offer_details_products;
    public static final int layout_offer_details_unique_rules = R.layout.layout_offer_details_unique_rules;
    public static final int layout_offer_general_rule = R.layout.layout_offer_general_rule;
    public static final int layout_offer_single_product_rule = R.layout.layout_offer_single_product_rule;
    public static final int layout_offer_sku_group = R.layout.layout_offer_sku_group;
    public static final int layout_target_offer_custom_progress = R.layout.layout_target_offer_custom_progress;
    public static final int view_custom_count_down = R.layout.view_custom_count_down;
}
