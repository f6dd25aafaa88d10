/*
 * Maps the JSON key "fees" onto a nullable price for Gson.
 */
package com.velrerel.talabatbase.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderDigitalPaymentResponse (

    @SerializedName("fees")
    val price: Double?,
)
