/*
 * Every order field is optional and defaults to null, so callers set only the ones they need; Gson
 * uses snake_case keys.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The property tenureInterest is written under the JSON key tenure_price; under Gson's default
 * settings, null fields are left out.
 */
@Keep
data class RequestOrderParams(
    @SerializedName("sales_cart_ids")
    val salesCartIds: ArrayList<Int>? = null,
    @SerializedName("is_credit")
    val isCredit: Boolean? = null,
    @SerializedName("credit_line_id")
    val creditLineId: Int? = null,
    @SerializedName("tenure_value")
    val tenureValue: Int? = null,
    @SerializedName("credit_initial_amount")
    val creditInitialAmount: Double? = null,
    @SerializedName("tenure_price")
    val tenureInterest: Double? = null,
    @SerializedName("coupon_id")
    val couponId: Int? = null
)
