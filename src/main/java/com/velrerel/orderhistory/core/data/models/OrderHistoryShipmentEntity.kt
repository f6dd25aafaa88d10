/*
 * One shipment within a parent order, with its own total, status, product image strings and count,
 * delivery tag, rating and edit status.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep

@Keep
data class OrderHistoryShipmentEntity(
    val orderId: String?,
    val totalPrice: Double?,
    val orderStatus: OrderStatusEntity?,
    val productImages: List<String>?,
    val productCount: Int?,
    val deliveryTag: DeliveryTagEntity?,
    val isCredit: Boolean?,
    val rating: Float?,
    val editStatus: OrderStatusEntity?,
    val tripId: Int? = null
)
