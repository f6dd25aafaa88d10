/*
 * Gson model of a rating for a sales order. Each id accepts either a snake_case or a camelCase key
 * when read, and Gson writes the snake_case name. Every field falls back to null when its key is
 * missing.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RatingResponse(
    @SerializedName(value = "sales_order_id",
        alternate = ["salesOrderId"] ) val salesOrderId: Int? = null,
    @SerializedName("rating") var rating: Int? = null,
    @SerializedName(value = "retailer_id",
        alternate = ["retailerId"] ) val retailerId: Int? = null,
    @SerializedName(value = "reason_id",
        alternate = ["reasonId"] ) val reasonId: Int? = null
)
