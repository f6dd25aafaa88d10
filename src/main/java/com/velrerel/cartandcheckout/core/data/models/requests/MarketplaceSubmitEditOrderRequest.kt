/*
 * Request body for submitting an edited marketplace order. It sends line items under
 * product_packing_units, plus an optional delivery SLA and coupon. The item list is private, so it
 * is set only through the constructor.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarketplaceSubmitEditOrderRequest(
    @SerializedName("product_packing_units")
    private val draleFenInvoiceProducts: List<DraleFenInvoiceProduct>,
    @SerializedName("preferred_delivery_date_sla")
    val preferredDeliveryDateSla: Int? = null,
    @SerializedName("coupon_id")
    val couponId: Int? = null
)
