/*
 * Declares a paged lookup of products related to a given Product, with the outcome delivered
 * through a CoroutinesHelpers callback.
 */
package com.velrerel.homemodule.core.domain.similarproducts

import app.result2.CoroutinesHelpers
import com.velrerel.talabatbase.core.models.Product

interface SimilarProductsUseCase {

    fun getSimilarProducts(product: Product, page: Int,
                           callback: (CoroutinesHelpers) -> Unit)
}
