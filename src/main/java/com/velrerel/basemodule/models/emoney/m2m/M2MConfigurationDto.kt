/*
 * Carries amount bounds, a phone-number pattern kept as an uncompiled string, and a payment
 * method, all read by Gson and possibly null.
 */
package com.velrerel.basemodule.models.emoney.m2m

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class M2MConfigurationDto(

    @SerializedName("minAmount")
    val minAmount: Int?,

    @SerializedName("maxAmount")
    val maxAmount: Int?,

    @SerializedName("phoneNumberRegex")
    val phoneNumberRegex: String?,

    @SerializedName("paymentMethod")
    val paymentMethod: String?
)
