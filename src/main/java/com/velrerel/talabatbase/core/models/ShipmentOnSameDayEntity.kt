package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Entity for Shipments on same day
 */
@Keep
data class ShipmentOnSameDayEntity(
    @SerializedName("is_active")
    val isActive: Boolean? = null,
    @SerializedName("fees")
    val deliveryFees: Double? = null,
    @SerializedName("is_selected")
    val isSelected: Boolean? = null,
    @SerializedName("same_day_delivery_info")
    var sameDayDeliveryInfo: String? = null
)
