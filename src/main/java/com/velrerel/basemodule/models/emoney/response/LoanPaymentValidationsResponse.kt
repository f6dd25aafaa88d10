package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

/**
 * The bounds of a loan payment from the e-money balance: at least minimumAmount, the overdue
 * amount first, at most what is outstanding, and no more than the balance owned.
 */
@Keep
data class LoanPaymentValidationsResponse(
    val minimumAmount: Double = 0.0,
    val overdueAmount: Double = 0.0,
    val outstandingAmount: Double = 0.0,
    val ownedBalance: Double = 0.0,
)
