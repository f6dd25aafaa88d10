/*
 * Request body for an electricity card enquiry; both fields are optional.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.transactions.SahlCardDataRequest

@Keep
data class ElectricityCardEnquiryRequest(
    @SerializedName("cardId")
    val cardId: String? = null,
    @SerializedName("cardData")
    var sahlCardData: SahlCardDataRequest? = null
)
