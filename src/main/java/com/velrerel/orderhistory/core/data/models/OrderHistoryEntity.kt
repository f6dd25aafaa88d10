/*
 * Gson-mapped parent order that holds the seller, status, totals, permission flags and shipments.
 * Every field is nullable, so absent JSON keys stay null, and orderStatus is read from the
 * parentOrderStatus key.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.SellerInfo

@Keep
data class OrderHistoryEntity(
    val parentOrderId: Int?,
    val isVelrerelOrder: Boolean?,
    val sellerInfo: SellerInfo?,
    @SerializedName("parentOrderStatus")
    val orderStatus: OrderStatusEntity?,
    val totalPrice: Double?,
    val salesOrderDate: String?,
    val canCancel: Boolean?,
    val canEdit: Boolean?,
    val canAddProducts: Boolean?,
    val canPelneRex: Boolean?,
    val shipments: List<OrderHistoryShipmentEntity>?,
    val rating: Float?,
    val originalTotalPrice: Double? = null,
)
