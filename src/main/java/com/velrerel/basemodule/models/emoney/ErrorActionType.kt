/*
 * Maps a string action code to one of a fixed set of error actions, matching its value without
 * regard to case and falling back to BACK when nothing matches.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep

@Keep
enum class ErrorActionType(val value: String) {
    BACK_TO_REFERENCE_INPUT("BACK_TO_REFERENCE_INPUT"),
    BACK_TO_WALLET_TRANSFER_AMOUNT("BACK_TO_WALLET_TRANSFER_AMOUNT"),
    BACK("BACK"),
    /**
     * The value differs from the constant name, so "brands" matches here while "BACK_TO_BRANDS"
     * matches nothing and falls back to BACK.
     */
    BACK_TO_BRANDS("BRANDS"),
    OPEN_HOME_PAGE("HOME"),
    DISMISS_ONLY("dismiss"),
    EXIT_CASH_IN("EXIT_CASH_IN"),
    CUSTOM("CUSTOM"),
    CASHIN("CASHIN"),
    CREDIT_PAGE("CREDIT_PAGE"),
    CALL_CENTER("CALL_CENTER"),
    BACK_TO_DW_REFERENCE_INPUT("back_to_dw_reference_input"),
    RETURN_TO_CONFIRMATION_METHOD("return_to_confirmation_method"),
    GO_TO_KYC_APPLICATION("kyc_application");

    companion object {
        /**
         * Constants are scanned in declaration order and the first match wins; null or unknown
         * input, such as "none", returns BACK.
         */
        fun fromValue(value: String?): ErrorActionType {
            values().firstOrNull { errorAction ->
                errorAction.value.equals(value, ignoreCase = true)
            }?.let {
                return it
            }
            //fallback to back action
            return BACK
        }
    }
}
