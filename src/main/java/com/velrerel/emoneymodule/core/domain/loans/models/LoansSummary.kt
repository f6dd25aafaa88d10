/*
 * Aggregates loan totals, counts, balances, a UI status and currency; all numbers default to zero,
 * strings to empty, hasInstallments to false.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep

@Keep
data class LoansSummary(
    val loansRemainingAmount: Double = 0.0,
    val outstandingLoanCount: Int = 0,
    val overdueLoanCount: Int = 0,
    val overdueAmount: Double = 0.0,
    val ownedBalance: Double = 0.0,
    val availableBalance: Double = 0.0,
    val uiStatus: UiStatus = UiStatus(),
    val hasInstallments: Boolean = false,
    val currency: String = ""
)
