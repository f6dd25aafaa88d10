/*
 * Maps one barcode record from JSON, tying a barcode string to a product id, with its own id and
 * timestamps kept as unparsed strings.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BarcodesItem(
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("barcode")
    val barcode: String,
)
