/*
 * Describes one warehouse entry for a packing-unit product as Gson maps it from JSON, with Arabic
 * and English names and a nested Stock. The timestamps are typed Any, so their shape is whatever
 * the JSON holds.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PackingUnitProductWarehouseItem(
    @SerializedName("updated_at")
    val updatedAt: Any,
    @SerializedName("name_ar")
    val nameAr: String,
    @SerializedName("created_at")
    val createdAt: Any,
    @SerializedName("id")
    val id: Int,
    @SerializedName("stock")
    val stock: Stock,
    @SerializedName("name_en")
    val nameEn: String
)
