/*
 * Request body for applying a coupon. Every field is nullable and defaults to null, so a caller
 * sets only the fields it needs.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplyCouponParams(
    @SerializedName("sales_carts_ids")
    val salesCartIds: List<Int>? = null,
    @SerializedName("coupon_id")
    val couponId: Int? = null,
    @SerializedName("offer_name")
    val offerName: String? = null,
    @SerializedName("discount")
    val offerDiscount: Double? = null
)
