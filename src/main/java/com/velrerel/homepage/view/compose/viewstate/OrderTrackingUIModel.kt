/*
 * Holds one order-tracking entry's display data: order id, status, seller, product images, product
 * count, total price with currency, and tag. @Keep preserves it under code shrinking.
 */
package com.velrerel.homepage.view.compose.viewstate

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.responses.Seller
import home.model.OrderStatusModel
import home.model.TagOrderModel

@Keep
data class OrderTrackingUIModel(
    val orderId: Int,
    val orderStatusModel: OrderStatusModel,
    val seller:Seller,
    val productImages: List<String>,
    val productCounts: Int,
    val totalPrice: Double,
    val currency: String,
    val tag: TagOrderModel
)
