/*
 * Holds one installment of a loan schedule as read from JSON, with its rank, amount, payment
 * status and message, all nullable.
 */
package com.velrerel.basemodule.models.emoney.credit.loans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoanInstallmentDto(
    @SerializedName("rank") val rank: Int?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("paymentStatus") val paymentStatus: UiStatusDto?,
    @SerializedName("message") val message: String?,
)
