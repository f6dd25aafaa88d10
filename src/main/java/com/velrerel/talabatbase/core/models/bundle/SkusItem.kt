/*
 * Holds one SKU entry of a bundle as read from JSON by Gson, with each field bound to its
 * snake_case key through SerializedName.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a missing key can leave null even in the non-nullable
 * fields; price is the only one declared nullable.
 */
@Keep
data class SkusItem(

	@field:SerializedName("packing_unit_name")
	val packingUnitName: String,

	@field:SerializedName("image")
	val image: String,

	@field:SerializedName("quantity")
	val quantity: Int,

	@field:SerializedName("bundle_component_id")
	val bundleComponentId: Int,

	@field:SerializedName("updated_at")
	val updatedAt: String,

	@field:SerializedName("price")
	val price: String?,

	@field:SerializedName("created_at")
	val createdAt: String,

	@field:SerializedName("sku_name")
	val skuName: String,

	@field:SerializedName("id")
	val id: Int
)
