package com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories

import androidx.annotation.Keep

/** A marketplace section with the categories it holds, as the catalogue's section lookup returns it. */
@Keep
data class MarketPlaceSectionDetails(
    val id: Int? = null,
    val name: String? = null,
    val categories: List<MarketPlaceCategory>? = null
)

/** One category tile of a marketplace section. */
@Keep
data class MarketPlaceCategory(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null
)
