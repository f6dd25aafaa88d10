package com.velrerel.homemodule.core.domain.search.products

interface SearchProductsUseCase {

    /**
     * Paged search; sellerId is optional and results arrive as Any.
     */
    fun searchProducts(page: Int, query: String, sellerId: Int?,
        callback: (Any) -> Unit)
}
