package com.velrerel.homemodule.core.domain.search.recommendations

interface SearchRecommendationsUseCase {

    /**
     * Delivers recommended products and keywords through a single untyped callback.
     */
    fun getRecommendedProductsAndKeywordsSearch(callback: (Any) -> Unit)
}
