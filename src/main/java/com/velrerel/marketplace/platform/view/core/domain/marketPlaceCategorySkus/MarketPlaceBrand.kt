/*
 * Mutable brand record for a marketplace category; isSelected holds selection state and
 * productsIds lists product ids as strings.
 */
package com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus

import androidx.annotation.Keep

@Keep
data class MarketPlaceBrand(
    var id: Int,
    var name: String = "",
    var image: String = "",
    var isDynamicBrand: Boolean = false,
    var productsIds: ArrayList<String> = arrayListOf(),
    var isSelected: Boolean = false,
)
