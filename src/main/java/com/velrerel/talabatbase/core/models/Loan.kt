/*
 * Describes one loan tied to an order, read by Gson; every field is nullable and stays null when
 * its key is absent.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Loan {
    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("order_id")
    var orderId: Int? = null

    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("collection_date")
    var collectionDate: String? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("due_amount")
    var dueAmount: Double? = null

}
