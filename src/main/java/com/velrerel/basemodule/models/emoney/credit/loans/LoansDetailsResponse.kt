/*
 * Holds the loans summary read from JSON: counts and amounts for outstanding and overdue loans,
 * balances, the upcoming payment and the list of individual CreditLoanDto entries, all nullable.
 */
package com.velrerel.basemodule.models.emoney.credit.loans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoansDetailsResponse(
    @SerializedName("loansRemainingAmount") val loansRemainingAmount: Double?,
    @SerializedName("outstandingLoanCount") val outstandingLoanCount: Int?,
    @SerializedName("overdueLoanCount") val overdueLoanCount: Int?,
    @SerializedName("overdueAmount") val overdueAmount: Double?,
    @SerializedName("ownedBalance") val ownedBalance: Double?,
    @SerializedName("status") val uiStatus: UiStatusDto?,
    @SerializedName("availableBalance") val availableBalance: Double?,
    @SerializedName("upcomingPayment") val upcomingPayment: UpcomingPaymentDto?,
    @SerializedName("creditLoans") val creditLoans: List<CreditLoanDto>?,
    @SerializedName("paymentMethod") val paymentMethod: String?,
)
