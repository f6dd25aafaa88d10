/*
 * Holds one product inside a bundle as Gson maps it from JSON. Every field is nullable and has a
 * default, so the object can be built from any subset of keys. Both prices are kept as strings,
 * and itemPrice falls back to "0.0" when the constructor is called without it.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductItem(
    @SerializedName("packing_unit_name")
    val packingUnitName: String? = null,
    @SerializedName("component_id")
    val componentId: Int? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("section_name")
    val sectionName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("brand_name")
    val brandName: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("product_price")
    val productPrice: String? = null,
    @SerializedName("item_price")
    val itemPrice: String? = "0.0"
)
