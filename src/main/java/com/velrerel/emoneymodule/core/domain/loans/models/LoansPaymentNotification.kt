/*
 * Carries a payment notification message and details, empty by default.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep

@Keep
data class LoansPaymentNotification(
    val message: String = "",
    val details: String = ""
)
