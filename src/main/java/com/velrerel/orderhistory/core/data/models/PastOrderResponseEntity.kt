/*
 * Wraps one page of past orders with its page number and total item count; the JSON key pastOrders
 * fills orders.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PastOrderResponseEntity(
    @SerializedName("currentPage")
    val currentPage: Int?,
    @SerializedName("totalItems")
    val totalItems: Int?,
    @SerializedName("pastOrders")
    val orders: List<OrderHistoryEntity>?
)
