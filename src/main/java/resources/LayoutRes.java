/*
 * Lists the order-history module's layout ids, one int per layout, with most fields named after
 * their layout files. Two camel-case fields at the top duplicate entries of the alphabetic list
 * below. Several names, such as item_seller_past_shipment, also appear in res.LayoutRes. If a
 * layout file is renamed or deleted, this class stops compiling until its field changes.
 */
package resources;

import com.velrerel.orderhistory.R;

/**
 * The order-history module's data-binding layouts, as its DataBinderMapperImpl looks them up.
 */
public final class LayoutRes {
    /**
     * Private, so no instance of this constants holder can be made.
     */
    private LayoutRes() {
    }

    /**
     * fragmentEditOrder holds the same id as fragment_edit_order below, and
     * fragmentEditOrderInvoiceV2 the same id as fragment_edit_order_invoice_v2. Either name in a
     * pair reaches the same layout, so callers may use both spellings.
     */
    public static final int fragmentEditOrder = R.layout.fragment_edit_order;
    public static final int fragmentEditOrderInvoiceV2 = R.layout.fragment_edit_order_invoice_v2;
    public static final int dialog_edit_order_waning = R.layout.dialog_edit_order_waning;
    public static final int edit_order_item_below_ticket_size = R.layout.edit_order_item_below_ticket_size;
    /**
     * From here the fields run in alphabetic order of their layout names, which helps to place a
     * new entry and to spot a duplicate.
     */
    public static final int fragment_current_order = R.layout.fragment_current_order;
    public static final int fragment_edit_order = R.layout.fragment_edit_order;
    public static final int fragment_edit_order_invoice = R.layout.fragment_edit_order_invoice;
    public static final int fragment_edit_order_invoice_v2 = R.layout.fragment_edit_order_invoice_v2;
    public static final int fragment_edit_order_search = R.layout.fragment_edit_order_search;
    public static final int fragment_order_details = R.layout.fragment_order_details;
    public static final int fragment_order_products = R.layout.fragment_order_products;
    public static final int fragment_orders = R.layout.fragment_orders;
    public static final int fragment_past_orders = R.layout.fragment_past_orders;
    public static final int fragment_shipment_details = R.layout.fragment_shipment_details;
    /**
     * The item_ entries cover orders, order info, products, past and recent orders, shipments,
     * SKUs and shipment statuses.
     */
    public static final int item_order = R.layout.item_order;
    public static final int item_order_info = R.layout.item_order_info;
    public static final int item_past_order = R.layout.item_past_order;
    public static final int item_product = R.layout.item_product;
    public static final int item_recent_order = R.layout.item_recent_order;
    public static final int item_seller_past_shipment = R.layout.item_seller_past_shipment;
    public static final int item_seller_recent_shipment = R.layout.item_seller_recent_shipment;
    public static final int item_shipment_details = R.layout.item_shipment_details;
    public static final int item_shipment_sku = R.layout.item_shipment_sku;
    public static final int item_shipment_status = R.layout.item_shipment_status;
    public static final int item_velrerel_past_shipment = R.layout.item_velrerel_past_shipment;
    public static final int item_velrerel_shipment = R.layout.item_velrerel_shipment;
    /**
     * The layout_ entries cover dialogs, sheets and sections of the edit-order, cancellation,
     * invoice, credit and payment screens.
     */
    public static final int layout_add_to_edit_order = R.layout.layout_add_to_edit_order;
    public static final int layout_can_not_edit_order_dialog = R.layout.layout_can_not_edit_order_dialog;
    public static final int layout_cancel_offer_dialog = R.layout.layout_cancel_offer_dialog;
    public static final int layout_cancel_order_confirmation_dialog = R.layout.layout_cancel_order_confirmation_dialog;
    public static final int layout_cancel_shipment_dialog = R.layout.layout_cancel_shipment_dialog;
    public static final int layout_cancel_shipment_from_credit_to_cash_dialog = R.layout.layout_cancel_shipment_from_credit_to_cash_dialog;
    public static final int layout_cancellation_reasons_sheet = R.layout.layout_cancellation_reasons_sheet;
    /**
     * Field names copy the layout file names letter for letter, so search by the file name to find
     * a field.
     */
    public static final int layout_credit_line_waning_dialog = R.layout.layout_credit_line_waning_dialog;
    public static final int layout_credit_payment_details = R.layout.layout_credit_payment_details;
    public static final int layout_delete_from_edit_order_dialog = R.layout.layout_delete_from_edit_order_dialog;
    public static final int layout_edit_order_defaulted_dialog = R.layout.layout_edit_order_defaulted_dialog;
    public static final int layout_edit_order_item = R.layout.layout_edit_order_item;
    public static final int layout_edit_order_max_ticket_size_dialog = R.layout.layout_edit_order_max_ticket_size_dialog;
    public static final int layout_edit_order_search_header = R.layout.layout_edit_order_search_header;
    public static final int layout_edit_order_supply_chain_dialog = R.layout.layout_edit_order_supply_chain_dialog;
    public static final int layout_invoice_min_error = R.layout.layout_invoice_min_error;
    public static final int layout_invoice_sheet = R.layout.layout_invoice_sheet;
    public static final int layout_more_sheet = R.layout.layout_more_sheet;
    public static final int layout_order_invoice = R.layout.layout_order_invoice;
    public static final int layout_order_products = R.layout.layout_order_products;
    public static final int layout_order_status = R.layout.layout_order_status;
    public static final int layout_payment_method = R.layout.layout_payment_method;
    public static final int layout_product_packing_units_dialog = R.layout.layout_product_packing_units_dialog;
    /**
     * layout_search_product_item sits in the layout_ group even though it names an item layout,
     * because it is listed by its file name like the rest.
     */
    public static final int layout_search_product_item = R.layout.layout_search_product_item;
    public static final int layout_wallet = R.layout.layout_wallet;
    public static final int order_changes_status_layout = R.layout.order_changes_status_layout;
    /**
     * row_edit_order_product goes with row_header_edit_order_product and
     * row_footer_edit_order_product, making a header, row and footer set for the edit-order
     * product list.
     */
    public static final int row_edit_order_product = R.layout.row_edit_order_product;
    public static final int row_footer_edit_order_product = R.layout.row_footer_edit_order_product;
    public static final int row_header_edit_order_product = R.layout.row_header_edit_order_product;
    /**
     * A field named toolbar_inners also exists in res.LayoutIds, which reads the id from its own
     * package's R rather than the one imported here. Use the one that matches the module that
     * inflates the layout.
     */
    public static final int toolbar_inners = R.layout.toolbar_inners;
}
