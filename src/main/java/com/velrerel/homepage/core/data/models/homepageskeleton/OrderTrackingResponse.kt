/*
 * One entry of the order-tracking list. Only salesOrderId is non-nullable, so readers must handle
 * null for every other value.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class OrderTrackingResponse(
    val salesOrderId: Int,
    val deliveryTag: DeliveryTag?,
    val sellerInfo: Seller?,
    val productsCount: Int?,
    val productImages: List<String>?,
    val totalPrice: Double?,
    val orderStatus: OrderStatus?,
)
