/*
 * Holds layout resource ids as static int constants, so callers can name each layout through this
 * one class. Unqualified R is the imported credit module's R. The last four ids are read from
 * other modules' R classes by their full names.
 */
package layouts;

import com.velrerel.credit.R;

/**
 * Layouts of list rows that the adapters inflate by name.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int layout_delete_from_edit_order_dialog = R.layout.layout_delete_from_edit_order_dialog;
    public static final int layout_cancel_offer_dialog = R.layout.layout_cancel_offer_dialog;
    public static final int itemParentDuePayments = R.layout.item_parent_due_payments;
    public static final int itemDuePayments = R.layout.item_due_payments;
    /**
     * Despite the offer_module prefix, this id and the next are read from the credit module's R.
     */
    public static final int offer_module_fragment_target_terms_conditions = R.layout.fragment_target_terms_conditions;
    public static final int offer_module_item_condition = R.layout.item_condition;
    public static final int itemProduct = com.velrerel.orderhistory.R.layout.item_product;
    public static final int fragmentOfferProgress = com.velrerel.offermodule.R.layout.fragment_offer_progress;
    public static final int mainMenuFragment = com.velrerel.profile.R.layout.main_menu_fragment;
    public static final int layout_product_packing_units_dialog = com.velrerel.orderhistory.R.layout.layout_product_packing_units_dialog;
}
