package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Entity for a shipment
 */
@Keep
data class ShipmentEntity(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("total_price")
    val price: Double?,
    @SerializedName("delivery_date")
    val deliveryDate: String?,
    @SerializedName("product_images")
    val skusImages: List<String>?,
    @SerializedName("products_count")
    val productsCount: Int?,
)
