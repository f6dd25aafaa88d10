/*
 * Holds the result of an order edit: the added price, same-day delivery info text and a same-day
 * shipment entity. Each is nullable and read from its snake_case JSON key.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.ShipmentOnSameDayEntity

@Keep
data class EditOrderResponse(
    @SerializedName("added_price")
    var addedPrice: Double? = null,
    @SerializedName("same_day_delivery_info")
    var sameDayDeliveryInfo: String? = null,
    @SerializedName("same_day_delivery")
    val shipmentOnSameDay: ShipmentOnSameDayEntity? = null
)
