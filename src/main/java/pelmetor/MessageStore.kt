/*
 * Builds a fixed key-to-text map once, at construction, resolving each entry from the given
 * context's string resources. Text therefore reflects that context's configuration at creation
 * time, and later changes need a new store.
 */
package pelmetor

import android.content.Context
import res.RS

class MessageStore(private val context: Context) {
    /**
     * The map is public and mutable; lookups must use exactly the uppercase keys filled in below.
     */
    val messages = HashMap<String, String>()

    init {
        messages["INVALID_PHONE_NUMBER_FORMAT_MESSAGE"] =
            context.getString(RS.invalid_phone_number_format)

        messages["INVALID_PASSWORD_NUMBER_FORMAT_MESSAGE"] =
            context.getString(RS.invalid_password_format)

        messages["CODE_ERROR"] =
            context.getString(RS.code_error)

        messages["ENTER_VALID_NAME"] =
            context.getString(RS.enter_valid_name)

        messages["ENTER_VALID_SHOP_NAME"] =
            context.getString(RS.enter_valid_shop_name)

        messages["ENTER_VALID_STREET_NAME"] =
            context.getString(RS.enter_valid_street_name)

        messages["ENTER_VALID_SIDE_STREET_NAME"] =
            context.getString(RS.enter_valid_side_street_name)

        messages["ENTER_VALID_BUILDING_NUMBER"] =
            context.getString(RS.enter_valid_building_number)

        messages["CANT_BE_EMPTY"] =
            context.getString(RS.cant_be_empty)

    }
}
