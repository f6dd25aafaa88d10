/*
 * Gson-mapped contact message body where the property subject travels under the key message;
 * images and the sales order ID are optional and set after construction.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SuggestionMessageParams(
    @SerializedName("contact_reason")
    var contactReason: String,

    @SerializedName("type")
    var type: String,

    @SerializedName("message")
    var subject: String
) {
    @Expose
    @SerializedName("images")
    var images: ArrayList<String>? = null

    @Expose
    @SerializedName("sales_order_id")
    var salesOrderId: Int? = null
}
