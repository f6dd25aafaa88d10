/*
 * Bundles a product with its seller, source name and event component id; every field may be null.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

@Keep
data class MaxOpenCartsData(
    val product: Product? = null,
    val sellerId: Int? = null,
    val sellerName: String? = null,
    val sourceName: String? = null,
    val eventComponentId: Int? = null
)
