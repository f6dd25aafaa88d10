/*
 * Pairs an optional seller with an optional product list; both default to null, so callers must
 * null-check.
 */
package com.velrerel.marketplace.platform.view.core.data.models.cytavia

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class SellerSkuDiscountsResponseEntity(
    val products: List<Product>? = null,
    val seller: Seller? = null,
)
