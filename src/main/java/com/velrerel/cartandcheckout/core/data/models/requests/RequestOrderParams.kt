/*
 * Holds order options as nullable fields with snake_case Gson keys: sales cart ids, a credit flag
 * with line, tenure and amounts, and a coupon id.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The tenureInterest property is serialized under the key "tenure_price", not a name matching the
 * property.
 */
@Keep
data class RequestOrderParams(
    @SerializedName(value = "sales_cart_ids")
    val salesCartIds: List<Int>? = null,
    @SerializedName(value = "is_credit")
    val isCredit: Boolean? = null,
    @SerializedName(value = "credit_line_id")
    val creditLineId: Int? = null,
    @SerializedName(value = "tenure_value")
    val tenureValue: Int? = null,
    @SerializedName(value = "credit_initial_amount")
    val creditInitialAmount: Double? = null,
    @SerializedName(value = "tenure_price")
    val tenureInterest: Double? = null,
    @SerializedName(value = "coupon_id")
    val couponId: Int? = null,
)
