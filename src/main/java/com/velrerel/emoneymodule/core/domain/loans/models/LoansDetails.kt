/*
 * Groups loan summary, optional upcoming payment, credit loans and payment method, all with
 * defaults.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep

@Keep
data class LoansDetails(
    val loansSummary: LoansSummary = LoansSummary(),
    val upcomingPayment: UpcomingPayment? = null,
    val creditLoans: List<CreditLoan> = emptyList(),
    val paymentMethod: String? = null
)
