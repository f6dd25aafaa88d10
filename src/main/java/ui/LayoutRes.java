/*
 * Gathers the order-history module's edit-order layout ids as constants, so code elsewhere names
 * them through this class rather than the module's R.
 */
package ui;

import com.velrerel.orderhistory.R;

/**
 * Layouts of the edit-order screens that the code reads by name.
 */
public final class LayoutRes {
    /**
     * The private constructor stops anyone from creating an instance.
     */
    private LayoutRes() {
    }

    /**
     * Each constant takes its value from R.layout of the order-history module.
     */
    public static final int category_edit_order_item_layout = R.layout.category_edit_order_item_layout;
    public static final int edit_order_footer_layout = R.layout.edit_order_footer_layout;
    public static final int edit_order_item_below_ticket_size = R.layout.edit_order_item_below_ticket_size;
    public static final int layout_can_not_edit_order_dialog = R.layout.layout_can_not_edit_order_dialog;
    public static final int layout_edit_order_defaulted_dialog = R.layout.layout_edit_order_defaulted_dialog;
    public static final int product_edit_order_list_item_layout = R.layout.product_edit_order_list_item_layout;
}
