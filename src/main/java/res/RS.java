/*
 * Holds string ids for validation messages on phone numbers, passwords, codes, names, address
 * parts and empty fields, plus two placeholder texts.
 */
package res;

import res.R;

/**
 * Texts of the sign-in and registration messages (MessageStore), each with its entry in
 * res/values/strings_auth.xml.
 */
public final class RS {
    private RS() {
    }

    /**
     * These are ids only: a caller resolves the text with getString, which also picks the current
     * locale's translation.
     */
    public static final int invalid_phone_number_format = R.string.invalid_phone_number_format;
    public static final int invalid_password_format = R.string.invalid_password_format;
    public static final int code_error = R.string.code_error;
    public static final int enter_valid_name = R.string.enter_valid_name;
    public static final int enter_valid_shop_name = R.string.enter_valid_shop_name;
    public static final int enter_valid_street_name = R.string.enter_valid_street_name;
    public static final int enter_valid_side_street_name = R.string.enter_valid_side_street_name;
    public static final int enter_valid_building_number = R.string.enter_valid_building_number;
    public static final int cant_be_empty = R.string.cant_be_empty;

    // The placeholder screen's texts (nordevo).
    public static final int placeholder_message = R.string.emmap_placeholder_message;
    /**
     * The two placeholder fields are named without the emmap prefix that their string entries
     * carry.
     */
    public static final int placeholder_action = R.string.emmap_placeholder_action;
}
