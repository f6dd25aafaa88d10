/*
 * Plain holder of a brand's products together with a separate total count.
 */
package com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.Product

@Keep
class MarketPlaceBrandSkus(
    val products: List<Product>,
    val totalCount: Int
)
