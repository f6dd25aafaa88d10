/*
 * Gson-mapped rating request whose three ID fields are read from either camelCase or snake_case
 * keys but always written with the camelCase names; rating and reasonId may be left null.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitRatingParams(
    @SerializedName(value = "salesOrderId", alternate = ["sales_order_id"]) val salesOrderId: Int,
    @SerializedName("rating") val rating: Int? = null,
    @SerializedName(value = "retailerId", alternate = ["retailer_id"]) val retailerId: Int,
    @SerializedName(value = "reasonId", alternate = ["reason_id"]) val reasonId: Int? = null
)
