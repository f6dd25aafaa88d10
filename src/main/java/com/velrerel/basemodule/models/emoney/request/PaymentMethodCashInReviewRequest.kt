/*
 * Gson request body for reviewing a cash-in through a payment method; every field is optional.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentMethodCashInReviewRequest(
    val amount: Int? = null,
    val phoneNumber: String? = null,
    @SerializedName("subPaymentMethodId")
    val subPaymentMethodId: Int? = null
)
