/*
 * Gson-mapped summary of delivered shipments. Every field is nullable with a null default, so a
 * JSON key that is missing leaves that field null instead of failing.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeliveredOrder(
    @SerializedName("shipment_count")
    var shipmentCount: Int? = null,
    @SerializedName("parent_id")
    var parentId: Int? = null,
    @SerializedName("shipment_id")
    var shipmentId: Int? = null,
    @SerializedName("total_price")
    var totalPrice: Double? = null,
    @SerializedName("product_images")
    var productImages: ArrayList<String>? = null,
)
