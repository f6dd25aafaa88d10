/*
 * Re-exports the cart-and-checkout module's layout resource ids as static int constants, one per
 * layout, in alphabetical order of name. Each constant's name repeats its R.layout field name, so
 * code that knows a layout's name can reach its id here. Each value reads R.layout directly, so
 * renaming or deleting a layout file stops compilation at its line until that line is changed to
 * match.
 */
package m5;

import com.velrerel.cartandcheckout.R;

/**
 * The cart-and-checkout module's data-binding layouts, as its DataBinderMapperImpl looks them up.
 */
public final class LayoutIds {
    /**
     * Private and empty: the class only carries constants and is never instantiated.
     */
    private LayoutIds() {
    }

    /**
     * layouts.LayoutIds exposes this same id under the same name; both read this module's R.layout
     * field, so they always hold one value and either can be used.
     */
    public static final int dialog_default_credit_payment_warining = R.layout.dialog_default_credit_payment_warining;
    public static final int empty_cart_layout = R.layout.empty_cart_layout;
    public static final int fragment_address_confirmation = R.layout.fragment_address_confirmation;
    public static final int fragment_cart = R.layout.fragment_cart;
    public static final int fragment_cart_summary = R.layout.fragment_cart_summary;
    public static final int fragment_change_payment_to_credit_onboarding = R.layout.fragment_change_payment_to_credit_onboarding;
    /**
     * Also exposed by layouts.LayoutIds as fragmentEditSellerOrder; both read the same R field, so
     * they hold the same id.
     */
    public static final int fragment_edit_seller_order = R.layout.fragment_edit_seller_order;
    public static final int fragment_invoice = R.layout.fragment_invoice;
    public static final int fragment_market_place_edit_invoice = R.layout.fragment_market_place_edit_invoice;
    public static final int fragment_market_place_invoice = R.layout.fragment_market_place_invoice;
    public static final int fragment_market_place_order_success = R.layout.fragment_market_place_order_success;
    public static final int fragment_multiple_invoice = R.layout.fragment_multiple_invoice;
    public static final int fragment_order_success = R.layout.fragment_order_success;
    public static final int fragment_order_success_with_two_orders = R.layout.fragment_order_success_with_two_orders;
    public static final int fragment_out_of_stock = R.layout.fragment_out_of_stock;
    public static final int fragment_out_of_stock_product_change = R.layout.fragment_out_of_stock_product_change;
    public static final int fragment_promo_code = R.layout.fragment_promo_code;
    public static final int fragment_seller_cart = R.layout.fragment_seller_cart;
    /**
     * fragment_velrerel_cart and fragment_seller_cart are separate layouts; because every constant
     * is a plain int, picking the wrong one compiles and only inflates a different layout at run
     * time.
     */
    public static final int fragment_velrerel_cart = R.layout.fragment_velrerel_cart;
    public static final int invoice_order_validation_error = R.layout.invoice_order_validation_error;
    public static final int item_below_ticket_size = R.layout.item_below_ticket_size;
    public static final int item_cart_layout = R.layout.item_cart_layout;
    public static final int item_popular_sku = R.layout.item_popular_sku;
    public static final int item_product_cart = R.layout.item_product_cart;
    public static final int layout_aquisition_offer_dialog = R.layout.layout_aquisition_offer_dialog;
    public static final int layout_cart_out_of_stock_dialog = R.layout.layout_cart_out_of_stock_dialog;
    public static final int layout_confirm_cart_order = R.layout.layout_confirm_cart_order;
    public static final int layout_credit_intro_dialog = R.layout.layout_credit_intro_dialog;
    public static final int layout_credit_payment_details = R.layout.layout_credit_payment_details;
    /**
     * layouts.LayoutIds also exposes this id, along with layout_multiple_cars_guide_dialog and
     * layout_order_warning_dialog; its copies read the same R fields.
     */
    public static final int layout_defaulted_dialog = R.layout.layout_defaulted_dialog;
    public static final int layout_delete_from_cart_dialog = R.layout.layout_delete_from_cart_dialog;
    public static final int layout_invoice_min_error = R.layout.layout_invoice_min_error;
    public static final int layout_max_ticket_size_dialog = R.layout.layout_max_ticket_size_dialog;
    public static final int layout_merge_order = R.layout.layout_merge_order;
    public static final int layout_multiple_cars_guide_dialog = R.layout.layout_multiple_cars_guide_dialog;
    public static final int layout_multiple_cars_order_guide = R.layout.layout_multiple_cars_order_guide;
    public static final int layout_order_item = R.layout.layout_order_item;
    public static final int layout_order_warning_dialog = R.layout.layout_order_warning_dialog;
    public static final int layout_popular_skus = R.layout.layout_popular_skus;
    public static final int layout_referral_dialog = R.layout.layout_referral_dialog;
    public static final int layout_supply_chain_dialog = R.layout.layout_supply_chain_dialog;
    public static final int layout_wallet = R.layout.layout_wallet;
    public static final int row_out_of_stock = R.layout.row_out_of_stock;
    public static final int seller_cart_closed_bottom_sheet = R.layout.seller_cart_closed_bottom_sheet;
    public static final int seller_cart_status_bottom_sheet = R.layout.seller_cart_status_bottom_sheet;
    /**
     * A new layout in the module that must be reachable by name needs its own line here, in its
     * alphabetical place.
     */
    public static final int seller_cart_validation_bottom_sheet = R.layout.seller_cart_validation_bottom_sheet;
}
