/*
 * Gson payment request body whose fields all default to null, which Gson leaves out by default;
 * @Keep protects it from shrinking.
 */
package com.velrerel.talabatbase.core.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentDetailsRequest(
    @SerializedName("wallet_number") val walletNumber: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("pay_all") val payAll: Boolean? = null,
    @SerializedName("fees") val fees: Double? = null,
)
