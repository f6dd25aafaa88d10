/*
 * Gson model of a brand within a category, including the string ids of its products.
 */
package com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is mutable and defaulted, giving Gson a no-argument constructor; an absent
 * product_ids key leaves an empty list.
 */
@Keep
data class MarketPlaceBrandEntity(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("is_dynamic_brand")
    var isDynamicBrand: Boolean? = null,
    @SerializedName("product_ids")
    var productsIds: ArrayList<String> = ArrayList()
)
