package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One component of a bundle: its headline, the skus it is made of and its price as a whole.
 */
@Keep
data class ComponentsItem(

	@field:SerializedName("headline")
	val headline: String? = null,

	@field:SerializedName("skus")
	val skus: List<SkusItem> = emptyList(),

	@field:SerializedName("total_bundle_price")
	val totalBundlePrice: Double? = null
)
