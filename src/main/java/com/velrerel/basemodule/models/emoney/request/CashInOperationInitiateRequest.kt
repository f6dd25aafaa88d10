/*
 * Cash-in initiation body whose fields map one-to-one to JSON keys, except imageIdentifier, which
 * is sent as imageUrl.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CashInOperationInitiateRequest(
    @SerializedName("referenceNumber")
    val referenceNumber: String?,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("reviewedAmount")
    val reviewedAmount: Double?,
    @SerializedName("requestId")
    val requestId: String?,
    @SerializedName("termsConditionsChecked")
    val termsConditionsChecked: Boolean? = null,
    @SerializedName("subPaymentMethodId")
    val subPaymentMethodId: Int? = null,
    @SerializedName("imageUrl")
    val imageIdentifier: String? = null
) {
    /**
     * Gson also writes this private copy of reviewedAmount as amountAfterFees, so both keys carry
     * the same value; it lives in the class body, so equals and toString ignore it.
     */
    @SerializedName("amountAfterFees")
    private val amountAfterFees = reviewedAmount
}
