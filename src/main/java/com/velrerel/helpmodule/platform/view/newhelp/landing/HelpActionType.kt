/*
 * Lists the help action kinds with their string values. isValid matches a string against them
 * ignoring case, so "SUBLIST" is valid, but "contact_us" is not, because CONTACT_US holds
 * "support_numbers".
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import androidx.annotation.Keep

@Keep
enum class HelpActionType(val value: String) {
    START_CONVERSATION("start_conversation"),
    ORDERS_PAGE("orders_page"),
    SUGGESTION_ACTION("suggestion_action"),
    SUBLIST("sublist"),
   CONTACT_US("support_numbers");

    companion object {
        fun isValid(value: String): Boolean {
            return HelpActionType.values().any {
                it.value.equals(value, ignoreCase = true)
            }
        }
    }
}
