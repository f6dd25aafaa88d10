/*
 * Gson request body for editing an order. The product list is required, and every other field
 * defaults to null, which Gson omits from the JSON by default. The credit, tenure and coupon
 * fields are sent under the keys named in the annotations.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * Keep stops code shrinking from renaming or removing the class, which reflection-based Gson
 * serialization relies on.
 */
@Keep
data class EditOrderRequest(
    @SerializedName("products")
    val products: ArrayList<Product>,
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("is_credit")
    val is_credit: Boolean? = null,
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
    val isRemoveCoupon: Boolean? = null
)
