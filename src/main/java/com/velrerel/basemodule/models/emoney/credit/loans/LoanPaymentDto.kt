/*
 * Holds one past loan payment read from JSON: its amount and its date as a plain string.
 */
package com.velrerel.basemodule.models.emoney.credit.loans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoanPaymentDto(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("date") val date: String?,
)
