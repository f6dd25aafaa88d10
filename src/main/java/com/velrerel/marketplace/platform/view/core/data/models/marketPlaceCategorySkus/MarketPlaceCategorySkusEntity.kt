/*
 * Gson model of one category: id, name, icon, a paging flag, its brands and all products as
 * key-value entries.
 */
package com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equality is by reference; brands and allProducts start empty when their
 * keys are absent.
 */
@Keep
class MarketPlaceCategorySkusEntity(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("is_pagination_enabled")
    var isPagingEnabled: Boolean? = null,
    @SerializedName("brands")
    var brands: ArrayList<MarketPlaceBrandEntity> = ArrayList(),
    @SerializedName("all_products")
    var allProducts : List<CategoryProductEntity> = ArrayList()
)
