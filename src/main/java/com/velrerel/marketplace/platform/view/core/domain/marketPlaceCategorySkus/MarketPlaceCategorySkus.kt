/*
 * Mutable category record holding its brands and an allProducts map keyed by string, which starts
 * empty unless one is passed.
 */
package com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus

import androidx.annotation.Keep

import com.velrerel.talabatbase.core.models.Product

@Keep
data class MarketPlaceCategorySkus(
    var id: Int,
    var name: String,
    var icon: String,
    var isPagingEnabled: Boolean,
    var brands: List<MarketPlaceBrand>,
    var allProducts: MutableMap<String, Product> = mutableMapOf(),
)
