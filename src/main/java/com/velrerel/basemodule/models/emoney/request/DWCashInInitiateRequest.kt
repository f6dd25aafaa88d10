/*
 * Carries a reference number, an integer amount and a nonce, which Gson serializes under the same
 * JSON keys.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DWCashInInitiateRequest(
    @SerializedName("referenceNumber")
    val referenceNumber: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("nonce")
    val nonce: String
)
