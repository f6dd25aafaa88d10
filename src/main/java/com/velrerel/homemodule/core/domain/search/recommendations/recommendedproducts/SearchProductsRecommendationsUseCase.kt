/*
 * Declares a callback-based fetch of recommended products, with the outcome passed as
 * CoroutinesHelpers.
 */
package com.velrerel.homemodule.core.domain.search.recommendations.recommendedproducts

import app.result2.CoroutinesHelpers

interface SearchProductsRecommendationsUseCase {

    fun getRecommendedProducts(callback: (CoroutinesHelpers) -> Unit)
}
