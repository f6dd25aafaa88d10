/*
 * Holds the request body for submitting a help ticket. Gson maps each property to the snake_case
 * key in its @SerializedName, and every field is nullable with a default.
 */
package com.velrerel.helpmodule.core.data.model.submitTicket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitTicketRequest(
    @SerializedName("additional_message") var additionalMessage: String? = "",
    @SerializedName("order_id") var orderId: Int? = null,
    @SerializedName("reason_id") var reasonId: String? = null,
    @SerializedName("seller_name") var sellerName: String? = null,
    @SerializedName("tags") var tags: List<String>? = emptyList()
)
