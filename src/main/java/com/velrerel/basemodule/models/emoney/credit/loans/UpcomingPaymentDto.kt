/*
 * Gson-mapped upcoming payment pairing an optional amount with a nested UiStatusDto read from the
 * status key.
 */
package com.velrerel.basemodule.models.emoney.credit.loans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpcomingPaymentDto(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("status") val uiStatus: UiStatusDto?
)
