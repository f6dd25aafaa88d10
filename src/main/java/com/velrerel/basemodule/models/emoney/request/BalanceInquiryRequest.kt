/*
 * Balance inquiry body keyed by a mobile reference number; the optional amount goes out as
 * amountToBePaid and defaults to null.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BalanceInquiryRequest(
    @SerializedName("mobileReferenceNumber")
    val mobileReferenceNumber: String?,
    @SerializedName("amountToBePaid")
    val amount: Double? = null
)
