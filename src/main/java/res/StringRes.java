/*
 * Names string ids for account credit changes, permission and location prompts, PIN checks,
 * connection errors and product-availability rows. Screens read their texts through these fields,
 * while the text and its translations live in the resource entries.
 */
package res;

import res.R;

/**
 * Texts that the screens read by name, each with its entry in res/values/strings_base.xml.
 */
public final class StringRes {
    /**
     * Private, so no instance of this class can be made.
     */
    private StringRes() {
    }

    /**
     * The two account-settings credit texts are named for before and after a change, and keep the
     * double underscores that the string entries use.
     */
    public static final int account_settings__credit_after_change = R.string.account_settings__credit_after_change;
    public static final int account_settings__credit_before_change = R.string.account_settings__credit_before_change;
    public static final int actions_got_it = R.string.actions_got_it;
    public static final int allow_camera_permission = R.string.allow_camera_permission;
    public static final int allow_permission_settings = R.string.allow_permission_settings;
    /**
     * The PIN fields (confirmPinRequired, emptyPinValidation, pinValid, pinsDoNotMatch, pinsMatch,
     * weakPin) are spread through the alphabetic list rather than grouped together.
     */
    public static final int confirmPinRequired = R.string.confirmPinRequired;
    public static final int credit_line_change__description = R.string.credit_line_change__description;
    public static final int credit_line_change__title = R.string.credit_line_change__title;
    public static final int emptyPinValidation = R.string.emptyPinValidation;
    public static final int enable_location_msg = R.string.enable_location_msg;
    public static final int internet_connection_error = R.string.internet_connection_error;
    public static final int not_found_sales_msg = R.string.not_found_sales_msg;
    public static final int open_settings = R.string.open_settings;
    public static final int payment_method__incase_of_credit_card_issue = R.string.payment_method__incase_of_credit_card_issue;
    public static final int per_only = R.string.per_only;
    public static final int pinValid = R.string.pinValid;
    public static final int pinsDoNotMatch = R.string.pinsDoNotMatch;
    public static final int pinsMatch = R.string.pinsMatch;
    /**
     * plural_unavailable_key is a plain string id, not a plurals id, so it is read with getString,
     * not getQuantityString.
     */
    public static final int plural_unavailable_key = R.string.plural_unavailable_key;
    public static final int weakPin = R.string.weakPin;

    // The packing units sheet's rows (ProductPackingUnitsAdapter).
    public static final int per = R.string.per;
    /**
     * A string here that takes format arguments is read with getString(id, args); the field itself
     * carries only the id.
     */
    public static final int notify_back_in_stock = R.string.notify_back_in_stock;
    public static final int will_notify = R.string.will_notify;
    public static final int error_product_out_of_stock = R.string.error_product_out_of_stock;
}
