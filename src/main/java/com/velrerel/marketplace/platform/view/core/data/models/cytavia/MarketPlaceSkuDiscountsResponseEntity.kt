/*
 * Discount offers data with optional title, subtitle and per-seller offer list; every field
 * defaults to null.
 */
package com.velrerel.marketplace.platform.view.core.data.models.cytavia

import androidx.annotation.Keep

@Keep
data class MarketPlaceSkuDiscountsResponseEntity(
    val offerTitle: String? = null,
    val offerSubTitle: String? = null,
    val offers: List<SellerSkuDiscountsResponseEntity>? = null,
)
