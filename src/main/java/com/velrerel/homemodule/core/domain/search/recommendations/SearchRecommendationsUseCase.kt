/*
 * Declares one call that delivers recommended products and keywords together through a
 * CoroutinesHelpers callback.
 */
package com.velrerel.homemodule.core.domain.search.recommendations

import app.result2.CoroutinesHelpers

interface SearchRecommendationsUseCase {

    fun getRecommendedProductsAndKeywordsSearch(callback: (CoroutinesHelpers) -> Unit)
}
