/*
 * Maps result codes to a lookup key and a drawable ID, and fromCode falls back to GENERAL_ERROR.
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

import app.ids.DrawableIds

enum class LoanResultCode(val code: String, val key: String, val messageRes: Int) {
    OUTSTANDING_PAID("DLR-00001", "outstanding_paid", DrawableIds.outstandingPaidIcon),
    OUTSTANDING_CHANGED("DLR-00002", "outstanding_changed", DrawableIds.amountChangedIcon),
    BALANCE_CHANGED("DLR-00003", "balance_changed", DrawableIds.amountChangedIcon),
    INVALID_WALLET("DLR-00004", "invalid_wallet", DrawableIds.errorIcon),
    GENERAL_ERROR("DLR-00005", "initiation_error", DrawableIds.errorIcon);

    companion object{
        fun fromCode(code: String?): LoanResultCode{
            // Matching ignores case, so "dlr-00003" gives BALANCE_CHANGED; a null or unknown code
            // gives GENERAL_ERROR.
            return values().firstOrNull {
                it.code.equals(code, true)
            } ?: GENERAL_ERROR
        }
    }
}
