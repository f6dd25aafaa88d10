/*
 * Pairs a product list with a total count that is stored separately rather than taken from the
 * list size.
 */
package com.velrerel.homemodule.core.domain.models

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.Product

@Keep
data class SectionDetailsProducts(
    val productsList: List<Product>,
    val totalProductsCount: Int
)
