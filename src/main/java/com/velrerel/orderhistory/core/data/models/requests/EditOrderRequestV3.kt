/*
 * Holds the fields of a JSON request body whose keys are fixed by @SerializedName, so Kotlin names
 * such as tenureInterest or offerDiscount can differ from their keys tenure_price and discount.
 * Every field except products defaults to null, so callers set only the values they need.
 */
package com.velrerel.orderhistory.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest

@Keep
data class EditOrderRequestV3 (
    @SerializedName("products")
    var products: List<InvoiceProductsRequest?> = mutableListOf(),
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("credit_line_id")
    val creditLineId: Int? = null,
    @SerializedName("tenure_value")
    val tenureValue: Int? = null,
    @SerializedName("credit_initial_amount")
    val creditInitialAmount: Double? = null,
    @SerializedName("tenure_price")
    val tenureInterest: Double? = null,
    @SerializedName("coupon_id")
    val couponId: Int? = null,
    @SerializedName("offer_name")
    val couponOfferName: String? = null,

    @SerializedName("discount")
    val offerDiscount: Double? = null,

    @SerializedName("is_coupon_removed")
    val isRemoveCoupon: Boolean? = null,

    @SerializedName("payment_method_id")
    val paymentMethodId: String? = null,

    @SerializedName("payment_method_details")
    val paymentDetailsRequest: PaymentDetailsRequest? = null,

    @SerializedName("workflow_id")
    val workflowId: Int? = null,

    @SerializedName("same_day_delivery_selected")
    val isSameDayDeliverySelected: Boolean? = null
)
