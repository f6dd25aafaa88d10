/*
 * Gson model for an announcement carrying an optional amount and deduction date string.
 */
package com.velrerel.walletmodule.core.data.models.peltetia

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PelteTiaResponse(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("deductionDate") val deductionDate: String?
)
