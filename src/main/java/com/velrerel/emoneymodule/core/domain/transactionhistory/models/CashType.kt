/*
 * Maps each cash direction to its string value, cash-in or cash-out.
 */
package com.velrerel.emoneymodule.core.domain.transactionhistory.models

import androidx.annotation.Keep

@Keep
enum class CashType(val value: String) {

    CASH_IN(value = "cash-in"),
    CASH_OUT(value = "cash-out")
}
