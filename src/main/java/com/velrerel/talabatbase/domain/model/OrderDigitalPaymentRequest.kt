/*
 * Gson request body holding a payment method id and an amount, serialized under the keys
 * payment_method_id and amount.
 */
package com.velrerel.talabatbase.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderDigitalPaymentRequest(@SerializedName("payment_method_id") val paymentMethodId: String, @SerializedName("amount") val amount: Double)
