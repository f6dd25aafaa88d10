/*
 * Invoice request body that sends its line items under the productPackingUnit key. It also carries
 * optional coupon, coupon-removal and delivery-SLA fields.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DraleFenInvoiceRequest(
    @SerializedName("productPackingUnit")
    val products: List<DraleFenInvoiceProduct>,
    val couponId: Int? = null,
    val isCouponRemoved: Boolean? = null,
    val preferredDeliveryDateSla: Int? = null
)
