/*
 * Declares a paged product search by query, optionally limited to one seller id, that answers
 * through a callback.
 */
package com.velrerel.homemodule.core.domain.search.products

import app.result2.CoroutinesHelpers

interface SearchProductsUseCase {

    fun searchProducts(page: Int, query: String, sellerId: Int?,
        callback: (CoroutinesHelpers) -> Unit)
}
