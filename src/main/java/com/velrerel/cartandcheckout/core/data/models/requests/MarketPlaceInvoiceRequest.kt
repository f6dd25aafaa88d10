/*
 * Request body with an optional coupon id and a preferred delivery SLA, each null when not
 * supplied.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarketPlaceInvoiceRequest(
    @SerializedName("coupon_id")
    val couponId: Int? = null,
    @SerializedName("preferred_delivery_date_sla")
    val preferredDeliveryDateSla: Int? = null
)
