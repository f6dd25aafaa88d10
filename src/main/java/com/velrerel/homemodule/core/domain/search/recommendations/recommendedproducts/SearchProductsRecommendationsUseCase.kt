package com.velrerel.homemodule.core.domain.search.recommendations.recommendedproducts

interface SearchProductsRecommendationsUseCase {

    /**
     * Products-only counterpart to the combined recommendations call; result arrives as Any.
     */
    fun getRecommendedProducts(callback: (Any) -> Unit)
}
