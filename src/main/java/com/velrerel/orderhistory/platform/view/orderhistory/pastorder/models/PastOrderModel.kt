/*
 * Mutable holder for one past order: id, shipments, creation time, total price, and month and day
 * labels, which default to empty strings rather than null.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder.models

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.Order

@Keep
data class PastOrderModel(
    var id: Int? = null,
    var shipments: List<Order>? = null,
    var createdAt: String? = null,
    var totalPrice: Double? = null,
    var month: String? = "",
    var day: String? = "",
    var isInCurrentMonth: Boolean? = false
)
