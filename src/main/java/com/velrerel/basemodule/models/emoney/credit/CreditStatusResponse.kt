/*
 * Gson model of credit status, in which the JSON keys availableCreditBalance and creditPageVersion
 * map to the fields balance and version.
 */
package com.velrerel.basemodule.models.emoney.credit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

@Keep
data class CreditStatusResponse(
    @SerializedName("loansCount") val loansCount: Int? = 0,
    @SerializedName("status") val status: String? = "",
    @SerializedName("availableCreditBalance") val balance: BigDecimal? = null,
    @SerializedName("creditPageVersion") val version: String? = ""
)
